/*
 * Exercises the main screen against the running site: tab taps, the side menu, the badge set from
 * the page, where links open, page-load effects and the error page. Each test starts a fresh
 * WebActivity and calls its WebViewClient directly, which plays page events without a real load.
 */
package ua.in.nexus.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pridenia.mobile.app.R;

import org.junit.Before;
import org.junit.Test;

public class MainScreenTest extends AppTest {

	private WebActivity main;
	private HTML5WebView web;
	private WebViewClient client;
	private View menu;

	@Before
	public void start() throws Exception {
		main = startMain(new Intent());
		web = webView(main.getWindow().getDecorView());
		client = shadowOf(web).getWebViewClient();
		menu = main.findViewById(R.id.sideMenuList);
	}

	@Test
	public void menuTabAndDashboardLinkToggleMenuDrawnThroughCustomAnimation() throws Exception {
		tab(0);
		assertTrue(menu.isShown());
		final boolean[] transformed = {false};
		// The content's first child is the sliding container; a Canvas that records setMatrix
		// shows its drawing goes through a matrix while the menu is open.
		View sliding = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		sliding.draw(new Canvas() {
			@Override
			public void setMatrix(Matrix matrix) {
				transformed[0] = true;
			}
		});
		assertTrue(transformed[0]);
		assertTrue(client.shouldOverrideUrlLoading(web, "app://dashboard"));
		assertFalse(menu.isShown());
	}

	@Test
	public void menuItemLoadsItsPageOrTheBrowserForExternalOnes() throws Exception {
		ListView list = (ListView) menu;
		tab(0);
		// Position 1 loads the mail page in the app and closes the menu; position 12 is an
		// external link and starts the browser with ACTION_VIEW.
		list.performItemClick(null, 1, 1);
		assertEquals("http://social-site.example/phpfoxer.php?do=/mobile/mail/", lastUrl(main));
		assertFalse(menu.isShown());
		list.performItemClick(null, 12, 12);
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://social-site.example/article?rel=external",
				browser.getAction() + " " + browser.getDataString());
	}

	@Test
	public void tabTapLoadsPageOrGoesBackAndReturnsToStub() throws Exception {
		tab(1);
		assertEquals("http://portal.example/phpfoxer.php?do=/mobile/feed/&lang=en", lastUrl(main));
		// The tab host falls back to the "stub" tab, so every tab acts as a button rather than a
		// page holder.
		assertEquals("stub", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		// With history available, tab 4 goes back once.
		shadowOf(web).setCanGoBack(true);
		tab(4);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}

	@Test
	public void pageSetsMessagesBadge() throws Exception {
		MyJSInterface page = (MyJSInterface) shadowOf(web).getJavascriptInterface("Android");
		TextView badge = (TextView) ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(2)
				.findViewById(R.id.number);
		// The bridge's change reaches the badge only after the looper idles; "0" hides it as
		// INVISIBLE, keeping its space.
		page.setMessagesNumber("5");
		idle();
		assertEquals("5", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		page.setMessagesNumber("0");
		idle();
		assertEquals(View.INVISIBLE, badge.getVisibility());
	}

	@Test
	public void siteAndVideoLinksStayInAppOthersGoToBrowser() throws Exception {
		client.onPageFinished(web, AppConfig.INIT_URL);
		for (String url : new String[] {"http://social-site.example/phpfoxer.php?do=/mobile/blog/",
				"http://portal.example/phpfoxer.php?do=/mobile/feed/", "https://www.youtube.com/watch?v=1"}) {
			assertTrue(client.shouldOverrideUrlLoading(web, url));
			assertEquals(url, lastUrl(main));
		}
		main.loadInternalUrl("http://social-site.example/phpfoxer.php?do=/mobile/feed/");
		// Other hosts go to the browser even when the video site's name is only in the path, so
		// the match is on the host.
		for (String url : new String[] {"http://elsewhere.example/", "http://elsewhere.example/youtube.com"}) {
			assertTrue(client.shouldOverrideUrlLoading(web, url));
			assertEquals(url, shadowOf(main).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void pageLoadShowsLoaderAndRunsRelScriptAndLoginLogoutClearHistory() throws Exception {
		client.onPageStarted(web, "http://social-site.example/phpfoxer.php?do=/mobile/feed/", null);
		assertTrue(web.loading);
		assertTrue(web.getLayout().findViewById(R.id.progress_image).isShown());
		client.onPageFinished(web, "http://social-site.example/phpfoxer.php?do=/mobile/feed/");
		assertFalse(web.loading);
		// After the load the page gets a javascript: URL that sends rel links through
		// Android.viewExternalUrl.
		assertTrue(lastUrl(main).startsWith("javascript:") && lastUrl(main).contains("Android.viewExternalUrl"));
		assertFalse(shadowOf(web).wasClearHistoryCalled());

		// Starting the login page clears history; starting logout removes the site's cookies.
		client.onPageStarted(web, "http://social-site.example/phpfoxer.php?do=/mobile/user/login", null);
		assertTrue(shadowOf(web).wasClearHistoryCalled());
		CookieManager.getInstance().setCookie("http://social-site.example/", "session=1");
		client.onPageStarted(web, "http://social-site.example/phpfoxer.php?do=/mobile/user/logout", null);
		assertEquals(null, CookieManager.getInstance().getCookie("http://social-site.example/"));
	}

	@Test
	public void photoPageStopsMenuSwipe() throws Exception {
		// A drag from x 20 to 200 opens the menu; once a photo page has finished, the same drag
		// does nothing.
		swipe();
		assertTrue(menu.isShown());
		tab(0);
		assertFalse(menu.isShown());
		client.onPageFinished(web, "http://social-site.example/phpfoxer.php?do=/mobile/photo/5/");
		swipe();
		assertFalse(menu.isShown());
	}

	@Test
	public void loadErrorShowsErrorPage() throws Exception {
		// A host-lookup error replaces the page with the bundled error.html asset.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", AppConfig.INIT_URL);
		assertEquals("file:///android_asset/error.html", lastUrl(main));
		assertTrue(new String(main.getAssets().open("error.html").readAllBytes()).contains("<html>"));
	}

	private void tab(int index) {
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
		// Idles so work the tap posted has run before the assertions.
		idle();
	}

	private void swipe() {
		View root = main.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		// Down near the left edge, move right 180 px at 50 ms, up at 100 ms, all at y 300.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 300, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 300, 0));
		idle();
	}
}
