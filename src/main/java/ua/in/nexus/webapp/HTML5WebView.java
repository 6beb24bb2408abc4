/*
 * Wraps a WebView in an inflated layout with two frames: the page sits in main_content, and a
 * video the page shows full screen goes into fullscreen_custom_content while the page frame is
 * hidden. The inner chrome client keeps the state: mCustomView is non-null exactly while a video
 * is full screen. hideCustomView() runs the same path the page's own exit takes. An optional
 * listener hears of each switch after it is done.
 */
package ua.in.nexus.webapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.pridenia.mobile.app.R;

/**
 * A web view that can show a page's video full screen. getLayout() holds the web view and,
 * above it, the container that the full-screen video is put in.
 */
public class HTML5WebView extends WebView {

	/** True while the loading animation is shown over the page. */
	public boolean loading;

	private final FrameLayout mLayout;
	private final FrameLayout mContentView;
	private final FrameLayout mCustomViewContainer;
	private final VideoChromeClient mChromeClient = new VideoChromeClient();
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private WebViewCustomViewInterface mListener;

	public HTML5WebView(Context context) {
		super(context);
		// Inflated with no parent, and the web view goes inside it, so a screen must add
		// getLayout(); adding the web view elsewhere throws IllegalStateException because it
		// already has a parent.
		mLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.custom_screen, null);
		mContentView = (FrameLayout) mLayout.findViewById(R.id.main_content);
		mCustomViewContainer = (FrameLayout) mLayout.findViewById(R.id.fullscreen_custom_content);
		mContentView.addView(this);
		getSettings().setJavaScriptEnabled(true);
		// Full-screen video works only while this client is set; a later setWebChromeClient
		// replaces it.
		setWebChromeClient(mChromeClient);
	}

	public FrameLayout getLayout() {
		return mLayout;
	}

	public void setCustomViewListener(WebViewCustomViewInterface listener) {
		mListener = listener;
	}

	public boolean inCustomView() {
		return mCustomView != null;
	}

	public void hideCustomView() {
		mChromeClient.onHideCustomView();
	}

	private class VideoChromeClient extends WebChromeClient {
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// A second request while a video is shown is refused by telling its callback at once
			// that it is hidden.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			mCustomView = view;
			// Set together with mCustomView, so the hide path can rely on a non-null callback.
			mCustomViewCallback = callback;
			mCustomViewContainer.addView(view);
			mCustomViewContainer.setVisibility(View.VISIBLE);
			mContentView.setVisibility(View.GONE);
			if (mListener != null) {
				mListener.onShowCustomView();
			}
		}

		@Override
		public void onHideCustomView() {
			// Nothing is shown, so hideCustomView() does nothing here.
			if (mCustomView == null) {
				return;
			}
			mCustomViewContainer.removeView(mCustomView);
			mCustomViewContainer.setVisibility(View.GONE);
			mContentView.setVisibility(View.VISIBLE);
			// Cleared before the callback and listener run, so inCustomView() already reads false
			// inside them.
			mCustomView = null;
			mCustomViewCallback.onCustomViewHidden();
			if (mListener != null) {
				mListener.onHideCustomView();
			}
		}
	}
}
