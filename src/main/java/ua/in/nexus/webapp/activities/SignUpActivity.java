/*
 * Registration screen that adds a username and a repeated password to the shared form. Sign-up
 * goes through ServerObserver.trySignUp. On success the same data is posted as a form to the
 * registration page in the web view. The login button simply goes back to the previous screen.
 */
package ua.in.nexus.webapp.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.pridenia.mobile.app.R;

import org.apache.http.client.utils.URLEncodedUtils;

import ua.in.nexus.webapp.Utils.Utils;
import ua.in.nexus.webapp.Utils.server.EventHandler;
import ua.in.nexus.webapp.Utils.server.Message;
import ua.in.nexus.webapp.Utils.server.ServerObserver;
import ua.in.nexus.webapp.Utils.server.UserInfo;

public class SignUpActivity extends BaseSignActivity {

	EditText textUsername;
	EditText textPasswordRe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_up);
		initInputs();
	}

	@Override
	public void initInputs() {
		super.initInputs();
		textUsername = (EditText) findViewById(R.id.editTextUsername);
		textPasswordRe = (EditText) findViewById(R.id.editTextPasswordRe);

		buttonLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to SignInActivity when this screen was opened from it, because that
				// screen did not finish on the way here.
				onBackPressed();
			}
		});

		buttonSignUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				trySignUp();
			}
		});

	}

	@Override
	UserInfo collectData() {
		// Adds the login and the repeated password to the email and password filled in by the base
		// class.
		UserInfo userData = super.collectData();

		userData.setLogin(Utils.extractValue(textUsername));
		userData.setRepassword(Utils.extractValue(textPasswordRe));
		return userData;
	}

	void trySignUp() {
		final UserInfo userData = collectData();
		
		EventHandler handler = new EventHandler() {

			@Override
			public void didSucceed(Message message) {
				// Built from paramsForSignUp2 and cleaned like the sign-in body, so %5B, %5D and
				// %40 become [, ] and @ again.
				String paramString = URLEncodedUtils
						.format(ServerObserver.paramsForSignUp2(userData),
								"utf-8");

				Log.i("!!!!", "param string for signup built");

				String postData = paramString.replaceAll("%5B", "[").replaceAll("%5D",
						"]");
				postData = postData.replaceAll("%40", "@");
				// Renames any key that starts with vals1[, either at the start of the body or
				// after an &, to val[. The separator is kept through $1, so a=1&vals1[x]=2 becomes
				// a=1&val[x]=2.
				postData = postData.replaceAll("(^|&)vals1\\[", "$1val[");

				Log.i("!!!!", "SignupUrl built");

				showWebView("https://social-site.example/phpfoxer.php?do=/mobile/phpfoxer/register", postData);

			}

			@Override
			public void didStart(Message message) {
			}

			@Override
			public void didFail(Message message) {
				// A failure is shown in an alert and the form stays open.
				showMessage(message);
			}
		};
		ServerObserver.trySignUp(handler, userData);
	}
}
