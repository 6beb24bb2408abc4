/*
 * Launches WebActivity in Robolectric with native graphics, the way a launcher start would, and
 * reports what the first screen shows. It waits for the tab widget to fill and lets queued
 * main-looper work finish. It then prints the side menu's item names, the visible tabs' titles
 * with any badge number, and the page the web view last loaded. Last, it draws the window into a
 * bitmap and writes it out as a PNG, so the screen can be checked by eye.
 */
package ua.in.nexus.webapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pridenia.mobile.app.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, with the site stand-in running: prints what the screen
 * shows and saves a picture of the window as target/start.png.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
		final TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
		// Polls the tab count while running the main looper; AppTest.await throws AssertionError
		// after ten seconds with no tab.
		AppTest.await(() -> tabs.getChildCount() > 0);
		// Half a second more and one idle let work queued after the first tab appears run before
		// the screen is read.
		Thread.sleep(500);
		AppTest.idle();

		ListView menu = (ListView) activity.findViewById(R.id.sideMenuList);
		StringBuilder items = new StringBuilder("Menu:");
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Each adapter item must be a slide_menu MenuItem or the cast throws; names are joined
			// as "Menu: |A |B".
			items.append(" |").append(((ua.in.nexus.webapp.slide_menu.MenuItem) menu.getAdapter().getItem(i)).getName());
		}
		System.out.println(items);
		StringBuilder titles = new StringBuilder("Tabs:");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			// Only visible tabs are listed, so a tab the app keeps hidden is left out.
			if (tab.getVisibility() == View.VISIBLE) {
				TextView number = (TextView) tab.findViewById(R.id.number);
				// The badge number is added only while its view is visible, so a tab reads "|Title
				// (5)" with a badge and "|Title" without.
				titles.append(" |").append(((TextView) tab.findViewById(R.id.title)).getText())
						.append(number.getVisibility() == View.VISIBLE ? " (" + number.getText() + ")" : "");
			}
		}
		System.out.println(titles);
		System.out.println("Page: " + AppTest.lastUrl(activity));

		View window = activity.getWindow().getDecorView();
		// A zero width or height makes createBitmap throw, so the window must already be laid out.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The path is relative to the working directory, which under Maven is the project root;
		// try-with-resources closes the file even if compress fails, and PNG ignores the quality
		// of 100.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
	}
}
