/*
 * Stand-in for the AdWhirl ad library: ads are not rebuilt here. A plain banner that shows
 * "Ad", sized within the given maximum width and height.
 */
package com.adwhirl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdWhirlLayout extends FrameLayout {

	/** The app's hook for the ad network's custom events. */
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	private final TextView banner;

	public AdWhirlLayout(Activity context, String keyAdWhirl) {
		super(context);
		banner = new TextView(context);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setBackgroundColor(Color.LTGRAY);
		banner.setTextColor(Color.BLACK);
		addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The interface is dropped here, so adWhirlGeneric is never called; AdWhirl keeps it and calls
	 * it for custom events.
	 */
	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
	}

	public void setMaxWidth(int width) {
		banner.setMaxWidth(width);
	}

	public void setMaxHeight(int height) {
		banner.setMaxHeight(height);
	}
}
