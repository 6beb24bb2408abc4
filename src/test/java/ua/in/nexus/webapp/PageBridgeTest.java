/*
 * Drives the page bridge that the web view exposes as "Android" and checks what each call does
 * natively: dialogs that answer the page, a stored flag, links, the video player and full-screen
 * video. Calls go straight to the MyJSInterface object, as page JavaScript would make them.
 */
package ua.in.nexus.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;

import com.pridenia.mobile.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ua.in.nexus.webapp.phpfoxervideo.PhpFoxerVideo;

public class PageBridgeTest extends AppTest {

	private WebActivity main;
	private MyJSInterface page;

	@Before
	public void start() throws Exception {
		main = startMain(new Intent());
		page = (MyJSInterface) shadowOf(webView(main.getWindow().getDecorView())).getJavascriptInterface("Android");
	}

	@Test
	public void alertConfirmAndSelectShowNativeDialogsAndAnswerThePage() throws Exception {
		page.alert("Saved");
		assertEquals("Saved", shadowOf(latestDialog()).getMessage().toString());

		page.confirm("Delete?", "#comment-3");
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// OK answers the page by loading the CONFIRMED script for "#comment-3".
		assertEquals(String.format(Scripts.CONFIRMED, "#comment-3"), lastUrl(main));

		page.showSelect("{\"id\": \"country\", \"options\": [{\"id\": \"ua\", \"value\": \"Ukraine\"},"
				+ " {\"id\": \"pl\", \"value\": \"Poland\"}]}");
		AlertDialog select = latestDialog();
		assertEquals("Poland", shadowOf(select).getItems()[1].toString());
		// Item 1 is Poland; the pick sends select "country", value "pl" and text "Poland".
		shadowOf(select).clickOnItem(1);
		idle();
		assertEquals(String.format(Scripts.SET_SELECT_OPT, "country", "pl", "Poland"), lastUrl(main));
	}

	@Test
	public void profileFlagAndExternalAndInternalUrls() throws Exception {
		page.isPhpfoxerProfile("1");
		// The flag lands in the "isProfile" preferences under the same key.
		assertEquals("1", main.getSharedPreferences("isProfile", 0).getString("isProfile", ""));
		page.viewExternalUrl("http://elsewhere.example/a");
		assertEquals("http://elsewhere.example/a", shadowOf(main).getNextStartedActivity().getDataString());
		page.viewInternalUrl("http://social-site.example/phpfoxer.php?do=/mobile/event/");
		assertEquals("http://social-site.example/phpfoxer.php?do=/mobile/event/", lastUrl(main));
	}

	@Test
	public void videoUrlOrHtml5PageOpensPlayerThatLeavesOnPause() throws Exception {
		// A protocol-relative address gets "http:" in front; with "false" the player loads the
		// address itself.
		page.phpfoxerLoadVideoUrl("//videos.example/v.mp4", "false");
		ActivityController<PhpFoxerVideo> player = Robolectric.buildActivity(PhpFoxerVideo.class,
				shadowOf(main).getNextStartedActivity()).setup();
		assertEquals("http://videos.example/v.mp4", lastUrl(player.get()));
		final boolean[] hidden = {false};
		shadowOf(webView(player.get().getWindow().getDecorView())).getWebChromeClient()
				.onShowCustomView(new View(main), () -> hidden[0] = true);
		// Back while the video is full screen leaves full screen through the callback and keeps
		// the player open.
		player.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(hidden[0] && !player.get().isFinishing());
		// Pausing finishes the player.
		player.pause();
		assertTrue(player.get().isFinishing());

		// With "true" the player wraps the address in an HTML5 video page given to
		// loadDataWithBaseURL.
		page.phpfoxerLoadVideoUrl("http://videos.example/v.mp4", "true");
		PhpFoxerVideo html5 = Robolectric.buildActivity(PhpFoxerVideo.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		assertTrue(shadowOf(webView(html5.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data
				.contains("<source src=\"http://videos.example/v.mp4\" type=\"video/mp4\">"));
	}

	@Test
	public void fullScreenVideoHidesTabsAndAdUntilBack() throws Exception {
		final boolean[] hidden = {false};
		WebChromeClient chrome = shadowOf(webView(main.getWindow().getDecorView())).getWebChromeClient();
		// Full screen hides the tabs and the ad place; back restores both without finishing the
		// activity.
		chrome.onShowCustomView(new View(main), () -> hidden[0] = true);
		assertEquals(View.GONE, main.findViewById(android.R.id.tabs).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.adwhirlPlace).getVisibility());
		main.onBackPressed();
		assertTrue(hidden[0]);
		assertEquals(View.VISIBLE, main.findViewById(android.R.id.tabs).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.adwhirlPlace).getVisibility());
		assertFalse(main.isFinishing());
	}

	private static AlertDialog latestDialog() {
		// Idles first so a dialog posted to the UI thread is already shown.
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
