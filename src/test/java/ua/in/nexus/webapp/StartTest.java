/*
 * Checks what WebActivity shows on launch: five tab icons loaded, a sixth tab hidden, a 15-item
 * side menu, the count on the third tab, the ad banner, the start page and a c2dm registration
 * request. It also covers the failure path. Tab data that cannot be fetched, or that is not JSON,
 * sends the app to Checker; Checker's OK button reloads the tabs and its close button ends the
 * app. awaitChecker waits for the Checker start and removes it from both start queues.
 */
package ua.in.nexus.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.pridenia.mobile.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import site.Site;

public class StartTest extends AppTest {

	@Test
	public void launcherShowsMenuTabsAndStartPage() throws Exception {
		WebActivity activity = startMain(new Intent());
		final TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
		for (int i = 0; i < 5; i++) {
			final ImageView icon = (ImageView) tabs.getChildAt(i).findViewById(R.id.icon);
			// The icons load asynchronously, so each one is awaited instead of being checked once.
			await(() -> icon.getDrawable() != null);
		}
		assertEquals(15, ((ListView) activity.findViewById(R.id.sideMenuList)).getAdapter().getCount());
		TextView title = (TextView) tabs.getChildAt(2).findViewById(R.id.title);
		TextView number = (TextView) tabs.getChildAt(2).findViewById(R.id.number);
		assertEquals("Messages 3", title.getText() + " " + number.getText());
		assertEquals(View.GONE, tabs.getChildAt(5).getVisibility());
		assertTrue(((ViewGroup) activity.findViewById(R.id.adwhirlPlace)).getChildAt(0) instanceof AdWhirlLayout);
		assertEquals(AppConfig.INIT_URL, lastUrl(activity));
		Intent register = shadowOf(activity).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertNotNull(register.getParcelableExtra("app"));
	}

	@Test
	public void tabDataDownOrNotJsonOpensCheckerWhoseOkLoadsTheTabs() throws Exception {
		for (String broken : new String[] {"down", "hosts"}) {
			newProcess();
			Site.down = broken.equals("down");
			// "down" keeps the normal tabs.json but makes the site silent; "hosts" keeps the site
			// up but serves the hosts file, which is not JSON, as the tab data.
			Site.tabsFile = Site.DIR.resolve(broken.equals("down") ? "tabs.json" : "hosts");
			WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
			Intent checkerIntent = awaitChecker(activity);
			assertTrue(ShadowToast.getTextOfLatestToast().contains(broken.equals("down") ? "Error" : "Bad"));
			newProcess();

			Activity checker = Robolectric.buildActivity(Checker.class, checkerIntent).setup().get();
			checker.findViewById(R.id.check).performClick();
			assertTrue(checker.isFinishing());
			// Robolectric does not pass results between activities by itself, so Checker's result
			// code is handed back by hand; after that the tabs must reload to six children.
			shadowOf(activity).receiveResult(checkerIntent, shadowOf(checker).getResultCode(), null);
			final TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
			await(() -> tabs.getChildCount() == 6);
		}
	}

	@Test
	public void closingCheckerEndsTheApp() throws Exception {
		Site.down = true;
		WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
		Intent checkerIntent = awaitChecker(activity);
		Activity checker = Robolectric.buildActivity(Checker.class, checkerIntent).setup().get();
		checker.findViewById(R.id.close).performClick();
		shadowOf(activity).receiveResult(checkerIntent, shadowOf(checker).getResultCode(), null);
		// The sleep and idle give background work and posted tasks time to run before the test
		// checks that the app is finishing.
		Thread.sleep(500);
		idle();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static Intent awaitChecker(final WebActivity activity) throws Exception {
		await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Drains the same start from the plain queue so that later getNextStartedActivity checks
		// see only new starts.
		shadowOf(activity).getNextStartedActivity();
		assertEquals(Checker.class.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
