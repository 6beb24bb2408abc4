/*
 * Immutable value for one side-menu row; all fields are set once in the constructor, and
 * drawableId is the resource id of the row's icon.
 */
package ua.in.nexus.webapp.slide_menu;

/**
 * One entry of the side menu: its name, the page it opens and its icon.
 */
public class MenuItem {

	private final String name;
	private final String url;
	private final int drawableId;

	public MenuItem(String name, String url, int drawableId) {
		this.name = name;
		this.url = url;
		this.drawableId = drawableId;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public int getDrawableId() {
		return drawableId;
	}
}
