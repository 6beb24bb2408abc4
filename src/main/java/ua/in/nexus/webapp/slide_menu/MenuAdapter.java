/*
 * Adapter for the slide menu list. It inflates rows from the layout id it was given and fills each
 * row through a MenuItemWrapper kept in that row's tag.
 */
package ua.in.nexus.webapp.slide_menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<MenuItem> {

	private LayoutInflater mInflater;
	private ArrayList<MenuItem> mItems;
	private int layoutID;

	public MenuAdapter(Context context, int textViewResourceId,
			ArrayList<MenuItem> items) {
		super(context, textViewResourceId, items);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mItems = items;
		layoutID = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		MenuItemWrapper wrapper = null;

		// New rows get a wrapper stored as their tag, and recycled rows reuse it. Every
		// convertView must therefore be a row made by this adapter.
		if (row == null) {
			row = mInflater.inflate(layoutID, parent, false);
			wrapper = new MenuItemWrapper(row);
			row.setTag(wrapper);

		} else {
			wrapper = (MenuItemWrapper) row.getTag();
		}

		MenuItem curMenuItem = mItems.get(position);
		// A null item leaves a recycled row still showing its previous item.
		if (curMenuItem != null) {
			wrapper.setMenuItem(curMenuItem);
		}
		return row;

	}
}
