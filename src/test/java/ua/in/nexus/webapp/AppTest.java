/*
 * Base class for the app's Robolectric tests: it resets shared static state before each test and
 * gives helpers that run the main looper, start the main screen and find its web view.
 */
package ua.in.nexus.webapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabWidget;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import site.Site;

/** Starts each test as a new process would, with the site up, and gives the tests' helpers. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

	@Before
	public void newProcess() {
		// Static fields in AppConfig, ApplicationData and Site outlive a single test, so each test
		// gets no flags, no member, a site that answers and its default tab file.
		AppConfig.FLAG_Signup = "";
		AppConfig.FLAG_Notification = "";
		ApplicationData.getAppData().setCurrentUser(0);
		Site.down = false;
		Site.tabsFile = Site.DIR.resolve("tabs.json");
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		// The condition is checked before any wait, so one already true returns without running
		// the looper; otherwise it sleeps 10 ms and idles between checks.
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			idle();
		}
	}

	public static void idle() {
		// Runs every task already queued on the paused main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launches the main screen and waits for the site's five tabs and the hidden one. */
	public static WebActivity startMain(Intent intent) throws Exception {
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		final TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
		await(() -> tabs.getChildCount() == 6);
		return activity;
	}

	public static HTML5WebView webView(View view) {
		if (view instanceof HTML5WebView) {
			return (HTML5WebView) view;
		}
		// Depth-first through ViewGroups in child order; the first HTML5WebView found wins, and
		// null means the tree has none.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			HTML5WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static String lastUrl(Activity activity) {
		// The last URL handed to loadUrl on the first web view in the window.
		return shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
