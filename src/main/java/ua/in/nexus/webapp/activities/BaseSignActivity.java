/*
 * Shared base for the sign-in and sign-up screens. Subclasses set their layout and then call
 * initInputs to bind the common widgets. collectData reads the email and password. When the server
 * replies, the screen either shows an alert through showMessage or hands off to the web view
 * through showWebView. The soft keyboard is kept hidden when the screen opens.
 */
package ua.in.nexus.webapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenia.mobile.app.R;

import ua.in.nexus.webapp.Utils.DialogHelper;
import ua.in.nexus.webapp.Utils.Utils;
import ua.in.nexus.webapp.Utils.server.Message;
import ua.in.nexus.webapp.Utils.server.UserInfo;
import ua.in.nexus.webapp.WebActivity;

public class BaseSignActivity extends Activity {

	Button buttonLogin;
	Button buttonSignUp;
	Button buttonFacebook;

	EditText textEmail;
	EditText textPassword;
	TextView recoverPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Requires setContentView first, because findViewById only finds these ids once the layout is
	 * set. The password-recovery link is the view with id textView2.
	 */
	public void initInputs() {
		buttonLogin = (Button) findViewById(R.id.buttonLogin);
		buttonSignUp = (Button) findViewById(R.id.buttonSignup);
		buttonFacebook = (Button) findViewById(R.id.buttonFacebook);
		recoverPassword = (TextView) findViewById(R.id.textView2);

		textEmail = (EditText) findViewById(R.id.editTextEmail);
		textPassword = (EditText) findViewById(R.id.editTextPassword);
	}

	UserInfo collectData() {
		UserInfo userData = new UserInfo();

		userData.setEmail(Utils.extractValue(textEmail));
		userData.setPassword(Utils.extractValue(textPassword));

		return userData;
	}

	/**
	 * Uses message.data when it is set and falls back to message.e. If both are null,
	 * String.valueOf yields the text "null".
	 */
	void showMessage(Message message) {
		String msg = String.valueOf(message.data != null ? message.data : message.e);
		DialogHelper.showAlert(msg, this);
	}

	 void showWebView(String url) {
		showWebView(url, null);
	}

	/** postData, when given, is sent to url as a form, so that no secret stands in the address. */
	void showWebView(String url, String postData) {
		// WebActivity is started and this activity is then finished, so Back from the web page
		// does not return to this form. With the one-argument overload the post extra is null.
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("URL_SIGN_UP_IN_KEY", url);
		intent.putExtra(WebActivity.POST_KEY, postData);
		this.startActivity(intent);
		this.finish();
	}
}
