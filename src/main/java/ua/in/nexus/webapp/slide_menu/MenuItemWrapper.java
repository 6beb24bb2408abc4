package ua.in.nexus.webapp.slide_menu;

import android.view.View;
import android.widget.TextView;

import com.pridenia.mobile.app.R;

/**
 * Row holder for the slide menu. It caches the row's name TextView and fills it with a menu item's
 * label and left-hand icon.
 */
public class MenuItemWrapper {

	private final View base;
	private TextView menuItemNameTextView;

	public MenuItemWrapper(View _base) {
		this.base = _base;
	}

	public final View getBase() {
		return base;
	}
	
	private final void loadMenuItemNameTextView() {
		// The lookup runs once per row, and later calls on a recycled row reuse the cached view.
		if (menuItemNameTextView == null) {

			menuItemNameTextView = (TextView) base
					.findViewById(R.id.menuItemName);
		}
	}

	public void setMenuItem(MenuItem menuItem) {

		// make sure we have 'useful' references loaded as we can be sure we're
		// going to use them.
		loadMenuItemNameTextView();
		// populate them with data from the menu item.
		menuItemNameTextView.setText(menuItem.getName());
		
		// The icon is placed on the left at its intrinsic size. The zeros leave the top, right and
		// bottom without drawables.
		menuItemNameTextView.setCompoundDrawablesWithIntrinsicBounds(menuItem.getDrawableId(), 0, 0, 0);
	}
}
