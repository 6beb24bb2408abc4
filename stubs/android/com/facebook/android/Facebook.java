/*
 * Stand-in for the Facebook SDK: its sign-in service is not rebuilt here. authorize() starts the
 * sign-in screen for a result (no such screen is installed here), and authorizeCallback() hands
 * its answer to the listener. Nothing signs in unless the answer carries an "access_token".
 */
package com.facebook.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {

	public static final String ACTION_AUTHORIZE = "com.facebook.android.AUTHORIZE";
	public static final int AUTHORIZE_REQUEST_CODE = 32665;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String appId;
	private DialogListener listener;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, DialogListener listener) {
		this.listener = listener;
		try {
			activity.startActivityForResult(new Intent(ACTION_AUTHORIZE).putExtra("client_id", appId),
					AUTHORIZE_REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			// The SDK falls back to a web sign-in dialog when no sign-in app answers; this stub
			// calls onError instead.
			listener.onError(new DialogError("no sign-in screen"));
		}
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != AUTHORIZE_REQUEST_CODE || listener == null) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			listener.onCancel();
		} else if (data == null || data.getStringExtra("access_token") == null) {
			listener.onFacebookError(new FacebookError("no access token"));
		} else {
			accessToken = data.getStringExtra("access_token");
			// The value is kept as given, while the SDK stores an absolute expiry time in
			// milliseconds.
			accessExpires = data.getLongExtra("expires_in", 0);
			listener.onComplete(data.getExtras());
		}
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}
}
