/*
 * Drives the sign-in and sign-up screens under Robolectric against the local Site stub. It checks
 * the URL and form each screen hands to WebActivity, the alerts shown for a refusal or an
 * unreachable site, and the Facebook sign-in round trip. The helpers wrap the common steps: signIn
 * fills the fields and clicks, awaitMain waits for the next started activity, and awaitAlert waits
 * for the latest alert and then clears it. Site.down is a static flag that some tests here set to
 * true and leave set.
 */
package ua.in.nexus.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.pridenia.mobile.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import site.Site;

import ua.in.nexus.webapp.activities.SignInActivity;
import ua.in.nexus.webapp.activities.SignUpActivity;

public class SignTest extends AppTest {

	@Test
	public void signInAcceptedOpensMainScreenAtLoginUrl() throws Exception {
		// The password contains & and =, so the form check also proves that they are
		// percent-encoded (%26, %3D) and do not split the field.
		Intent main = awaitMain(signIn("se&cret=1"));
		assertEquals("https://social-site.example/phpfoxer.php?do=/mobile/user/login", main.getStringExtra(WebActivity.URL_KEY));
		assertEquals("val[login]=alice@social.example&val[password]=se%26cret%3D1&task=trylogin&val[remember_me]=1",
				main.getStringExtra(WebActivity.POST_KEY));
		// Starting the main screen with that intent must end in a postUrl of exactly the same URL
		// and form, which ShadowPostingWebView reads back.
		ShadowPostingWebView web = Shadow.extract(webView(startMain(main).getWindow().getDecorView()));
		assertEquals(main.getStringExtra(WebActivity.URL_KEY) + " " + main.getStringExtra(WebActivity.POST_KEY),
				web.postedUrl + " " + web.postedForm);
	}

	@Test
	public void signInRefusedOrUnansweredShowsMessage() throws Exception {
		SignInActivity signIn = signIn("wrong");
		// Site.signIn answers with this text when the password differs, and the sign-in screen
		// must stay open.
		assertEquals("The email or password is wrong.", awaitAlert());
		assertFalse(signIn.isFinishing());
		// While the site is down every request is closed unanswered, so the alert carries a
		// "failed to respond" message in place of the site's text.
		Site.down = true;
		signIn("wrong");
		assertTrue(awaitAlert().contains("failed to respond"));
	}

	@Test
	public void signInButtonsOpenSignUpAndPasswordRecovery() throws Exception {
		SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
		signIn.findViewById(R.id.buttonSignup).performClick();
		assertEquals(SignUpActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
		// The password-recovery link opens WebActivity over plain http, unlike the https login
		// URL.
		signIn.findViewById(R.id.textView2).performClick();
		assertEquals("http://social-site.example/phpfoxer.php?do=/user/password/request",
				awaitMain(signIn).getStringExtra(WebActivity.URL_KEY));
	}

	@Test
	public void facebookTokenOpensMainScreenAndCancelStays() throws Exception {
		SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
		signIn.findViewById(R.id.buttonFacebook).performClick();
		// startActivityForResult also records the intent in the plain start queue, so the next
		// line drains it there; otherwise the assertNull below would see this start.
		Intent authorize = shadowOf(signIn).getNextStartedActivityForResult().intent;
		shadowOf(signIn).getNextStartedActivity();
		shadowOf(signIn).receiveResult(authorize, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(signIn).getNextStartedActivity());

		signIn.findViewById(R.id.buttonFacebook).performClick();
		// The stub Facebook hands an OK result that carries access_token to onComplete; the space
		// in the token must come out as + in the form.
		shadowOf(signIn).receiveResult(authorize, Activity.RESULT_OK, new Intent().putExtra("access_token", "tok en"));
		Intent main = awaitMain(signIn);
		assertEquals("https://social-site.example/phpfoxer.php?do=/mobile&facebook-process-login=true token=tok+en",
				main.getStringExtra(WebActivity.URL_KEY) + " " + main.getStringExtra(WebActivity.POST_KEY));
	}

	@Test
	public void signUpAcceptedOpensStepTwoAndRefusedOrUnansweredShowsMessage() throws Exception {
		SignUpActivity signUp = Robolectric.setupActivity(SignUpActivity.class);
		type(signUp, R.id.editTextUsername, "Carol Example");
		type(signUp, R.id.editTextEmail, "carol@social.example");
		type(signUp, R.id.editTextPassword, "pa&ss=vals1");
		type(signUp, R.id.editTextPasswordRe, "pass2");
		signUp.findViewById(R.id.buttonSignup).performClick();
		assertEquals("The passwords do not match.", awaitAlert());

		type(signUp, R.id.editTextPasswordRe, "pa&ss=vals1");
		Site.down = true;
		signUp.findViewById(R.id.buttonSignup).performClick();
		assertTrue(awaitAlert().contains("failed to respond"));
		Site.down = false;
		signUp.findViewById(R.id.buttonSignup).performClick();
		Intent main = awaitMain(signUp);
		assertEquals("https://social-site.example/phpfoxer.php?do=/mobile/phpfoxer/register", main.getStringExtra(WebActivity.URL_KEY));
		String form = main.getStringExtra(WebActivity.POST_KEY);
		// Only the start of the form is compared: both password fields must be percent-encoded and
		// followed by val[step]=2, and the space in the name becomes +.
		assertTrue(form, form.startsWith("val[full_name]=Carol+Example&val[email]=carol@social.example"
				+ "&val[password]=pa%26ss%3Dvals1&val[password]=pa%26ss%3Dvals1&val[step]=2"));

		signUp.findViewById(R.id.buttonLogin).performClick();
		assertTrue(signUp.isFinishing());
	}

	/**
	 * Sets up a fresh SignInActivity, types the fixed member email and the given password, and
	 * clicks login. The answer arrives asynchronously, so callers follow this with awaitMain or
	 * awaitAlert.
	 */
	private static SignInActivity signIn(String password) {
		SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
		type(signIn, R.id.editTextEmail, "alice@social.example");
		type(signIn, R.id.editTextPassword, password);
		signIn.findViewById(R.id.buttonLogin).performClick();
		return signIn;
	}

	private static Intent awaitMain(final Activity activity) throws Exception {
		// Polls until the activity has started something, because the site's answer comes
		// asynchronously; peek leaves the intent queued for the get below.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		return main;
	}

	private static String awaitAlert() throws Exception {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Clearing the latest dialog makes the next awaitAlert wait for a new alert instead of
		// returning this one again.
		ShadowAlertDialog.reset();
		return shadowOf(alert).getMessage().toString();
	}
}
