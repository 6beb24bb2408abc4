/*
 * Tests extract this shadow from a WebView and compare its two fields with the URL and form the
 * app meant to post; each new postUrl overwrites both.
 */
package ua.in.nexus.webapp;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's own WebView shadow drops postUrl: this one keeps the last address and form posted. */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {

	public String postedUrl;
	public String postedForm;

	@Implementation
	protected void postUrl(String url, byte[] postData) {
		postedUrl = url;
		// new String decodes the bytes with the platform default charset.
		postedForm = new String(postData);
	}
}
