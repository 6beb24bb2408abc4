/*
 * Sign-in screen with three routes into the site's web view. The first is email and password,
 * checked through ServerObserver. The second is a Facebook login whose access token is posted to
 * the site. The third is a password-recovery page. Each successful route ends in showWebView,
 * which starts WebActivity and closes this screen. The sign-up button opens SignUpActivity on top
 * of this one. The Facebook object is created in onCreate before the listeners, and
 * onActivityResult must reach it for authorization to finish.
 */
package ua.in.nexus.webapp.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.pridenia.mobile.app.R;

import java.net.URLEncoder;

import org.apache.http.client.utils.URLEncodedUtils;

import ua.in.nexus.webapp.Utils.server.EventHandler;
import ua.in.nexus.webapp.Utils.server.Message;
import ua.in.nexus.webapp.Utils.server.ServerObserver;
import ua.in.nexus.webapp.Utils.server.UserInfo;

public class SignInActivity extends BaseSignActivity {

	public static final String TAG = "SignInActivity";

	private Facebook facebook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in);
		initFacebook();
		initInputs();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d("onActivityResult", "request code: " + requestCode);

		super.onActivityResult(requestCode, resultCode, data);
		// Hands every result to the Facebook object so that an authorization started by
		// facebookSignUp can complete and call its listener.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	public void initInputs() {
		super.initInputs();

		buttonLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("!!!!", "Trylogin clicked...");
				trySignIn();
				Log.i("!!!!", "trySignIn()...");
			}
		});

		buttonSignUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("!!!!", "TrySignup clicked...");
				Intent intent = new Intent(SignInActivity.this,
						SignUpActivity.class);
				Log.i("!!!!", "trySignUP()...");

				// Unlike showWebView, this does not finish the activity, so SignUpActivity can
				// come back here with onBackPressed.
				startActivity(intent);
			}
		});

		buttonFacebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("!!!!", "TryFacebookSignup clicked...");
				facebookSignUp();
			}
		});

		recoverPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("!!!!", "RecoverPassword...");
				// Bolds the link as feedback before the screen is replaced. The recovery page
				// opens with no post data.
				recoverPassword.setTypeface(null, Typeface.BOLD);
				String url = "http://social-site.example/phpfoxer.php?do=/user/password/request";
				Log.i("!!!!", "RECOVERY_PASSWORD_URL = " + url);
				showWebView(url);
			}
		});
	}

	void trySignIn() {
		// The fields are read once, before the request. The same UserInfo is reused in didSucceed
		// to build the form body.
		final UserInfo userData = collectData();
	
		EventHandler handler = new EventHandler() {

			@Override
			public void didSucceed(Message message) {
				// The server check only decides whether to go on. On success the credentials are
				// built again from paramsForSignIn into a URL-encoded UTF-8 form body, which the
				// web view posts to the login page.
				String paramString = URLEncodedUtils
						.format(ServerObserver.paramsForSignIn(userData),
								"utf-8");
				Log.i("!!!!", "param string for login built");

				// URL encoding turns '[' into %5B, ']' into %5D and '@' into %40, and these are
				// put back literally. For example, a%5Bb%5D=c%40d becomes a[b]=c@d.
				String postData = paramString.replaceAll("%5B", "[").replaceAll("%5D",
						"]");
				postData = postData.replaceAll("%40", "@");
				Log.i("!!!!", "LoginUrl built");

				showWebView("https://social-site.example/phpfoxer.php?do=/mobile/user/login", postData);
				
			}

			@Override
			public void didStart(Message message) {
				// nothing
			}

			@Override
			public void didFail(Message message) {
				// A failure is shown in an alert and the user stays on the form.
				showMessage(message);
			}
		};
		ServerObserver.trySignIn(handler, userData);
	}

	private void initFacebook() {
		facebook = new Facebook("");
	}

	private void facebookSignUp() {
		facebook.authorize(this, new Facebook.DialogListener() {
			@Override
			public void onComplete(Bundle values) {
				Log.d(TAG, "Facebook onComplete");
				Log.d(TAG, "Facebook Access Token received");
				Log.d(TAG,
						"Facebook Access Expires = "
								+ facebook.getAccessExpires());

				// Only the access token is sent, URL-encoded, as the single form field named
				// token.
				String paramString = "token="
						+ URLEncoder.encode(facebook.getAccessToken());
				Log.i("!!!!", "param string for login built");

				String url = "https://social-site.example/phpfoxer.php?do=/mobile&facebook-process-login=true";
				Log.i("!!!!", "LoginUrl built");
				showWebView(url, paramString);
			}

			@Override
			public void onFacebookError(FacebookError error) {
				// Facebook errors and cancellation are only logged, and the user stays on this
				// screen.
				Log.d(TAG, "Facebook onFacebookError: " + error.toString());
			}

			@Override
			public void onError(DialogError e) {
				Log.d(TAG, "Facebook onError: " + e.toString());
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "Facebook onCancel()");
			}
		});
	}

}
