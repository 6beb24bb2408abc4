package ua.in.nexus.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.view.View;

import com.pridenia.mobile.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsMenuTabsAndStartPage() throws Exception {
		final WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
		final TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
		AppTestRunner.await(() -> tabs.getChildCount() == 6
				&& ((ImageView) tabs.getChildAt(4).findViewById(R.id.icon)).getDrawable() != null);

		assertEquals(15, ((ListView) activity.findViewById(R.id.sideMenuList)).getAdapter().getCount());
		assertEquals("Messages", ((TextView) tabs.getChildAt(2).findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, tabs.getChildAt(5).getVisibility());
		Intent register = shadowOf(activity).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
	}
}
