/*
 * Full-screen activity that shows one stored video source in an HTML5WebView. The source is read
 * from shared preferences on first creation, and the web view state is saved and restored across
 * recreation. The page is blanked and the activity finished as soon as it is paused. Back first
 * leaves the custom view if one is showing.
 */
package ua.in.nexus.webapp.phpfoxervideo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import ua.in.nexus.webapp.HTML5WebView;

public class PhpFoxerVideo extends Activity {
	HTML5WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWebView = new HTML5WebView(this);

		if (savedInstanceState != null) {
			mWebView.restoreState(savedInstanceState);
		} else {
			SharedPreferences settings = getSharedPreferences(
					"PhpFoxerVideoUrl", MODE_PRIVATE);
			String videoUrl = settings.getString("PhpFoxerVideoUrl",
					"");
			Log.i("!!!!", "TA, shared ytID = " + videoUrl);

			// A value that contains a doctype is treated as markup and rendered directly with no
			// base URL. Anything else is loaded as an address.
			if (videoUrl.contains("<!DOCTYPE html>")) {
				mWebView.loadDataWithBaseURL(null, videoUrl,
						"text/html", "utf-8", null);
			} else {
				if (videoUrl.startsWith("//")) {
					videoUrl = "http:" + videoUrl;
				}
				mWebView.loadUrl(videoUrl);
			}
		}
		// The content view is the web view's layout wrapper, not the web view itself.
		setContentView(mWebView.getLayout());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mWebView.saveState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		mWebView.stopLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back closes the custom view when one is showing. The default key handling runs only
		// otherwise.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.inCustomView()) {
			mWebView.hideCustomView();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView.loadData("", "text/html", "utf-8");
		Log.i("!!!!", "onDestroy...start BlackScreen");
	}

	@Override
	protected void onPause() {
		Log.i("!!!!", "onPause...nonexistent load");
		super.onPause();
		Log.i("!!!!", "onDestroy...start BlackScreen");
		// Loading an empty HTML document replaces the current page. Because of finish, pausing
		// always ends this screen, and a later visit starts a fresh activity that reads the stored
		// source again.
		mWebView.loadData("", "text/html", "utf-8");
		Log.i("!!!!", "onDestroy...started BlackScreen");
		finish();
	}
}
