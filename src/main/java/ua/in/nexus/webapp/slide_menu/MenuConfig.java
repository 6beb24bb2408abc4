/*
 * Static definition of the slide menu. Three parallel arrays give each entry's label, page address
 * and icon, and getMenuItems joins them by index into MenuItem objects. The list is built on the
 * first call and the same instance is returned afterwards, so any change to it is seen by every
 * caller.
 */
package ua.in.nexus.webapp.slide_menu;

import com.pridenia.mobile.app.R;

import java.util.ArrayList;

public final class MenuConfig {

	public static String MENU_URL = "app://dashboard";
	/**
	 * Index i in MENU_NAMES, MENU_URLS and MENU_ICONS describes one entry. Each label starts with
	 * a space, which is shown as part of the text.
	 */
	static String[] MENU_NAMES = new String[] { " Friends", " Mail", " Photos",
			" Polls", " Members", " Videos", " News Feed", " Pages",
			" Events", " Blogs", " Acme Store", " Profile", " FAQ", " Subscription", " Logout" };
	static String[] MENU_URLS = new String[] {
			"http://social-site.example/phpfoxer.php?do=/mobile/friend/",
			"http://social-site.example/phpfoxer.php?do=/mobile/mail/",
			"http://social-site.example/phpfoxer.php?do=/mobile/photo//",
			"http://social-site.example/phpfoxer.php?do=/mobile/poll/",
			"http://social-site.example/phpfoxer.php?do=/mobile/user/browse/",
			"http://social-site.example/phpfoxer.php?do=/mobile/video/",
			"http://social-site.example/phpfoxer.php?do=/mobile/feed/",
			"http://social-site.example/phpfoxer.php?do=/mobile/pages/",
			"http://social-site.example/phpfoxer.php?do=/mobile/event/",
			"http://social-site.example/phpfoxer.php?do=/mobile/blog/",
			"http://social-site.example/phpfoxer.php?do=/mobile/marketplace/",
			"http://social-site.example/phpfoxer.php?do=/mobile/login/",
			"http://social-site.example/article?rel=external",
			"http://social-site.example/subscribe?rel=external",
			"http://social-site.example/phpfoxer.php?do=/mobile/logout/" };
	static int[] MENU_ICONS = new int[] { R.drawable.friends, R.drawable.mail,
			R.drawable.photos, R.drawable.polls, R.drawable.members,
			R.drawable.videos, R.drawable.newsfeed, R.drawable.pages,
			R.drawable.events, R.drawable.blogs, R.drawable.marketplace,
			R.drawable.profile, R.drawable.logout, R.drawable.logout, R.drawable.logout };
	private static ArrayList<MenuItem> menuItems = null;

	public static ArrayList<MenuItem> getMenuItems() {

		if (menuItems == null) {

			menuItems = new ArrayList<MenuItem>();

			// The loop counts over MENU_NAMES, so the other two arrays must be at least as long or
			// an ArrayIndexOutOfBoundsException is thrown. Any extra URLs or icons are ignored.
			for (int i = 0; i < MENU_NAMES.length; i++) {
				MenuItem menuItem = new MenuItem(MENU_NAMES[i], MENU_URLS[i],
						MENU_ICONS[i]);
				menuItems.add(menuItem);
			}

		}
		return menuItems;
	}

}
