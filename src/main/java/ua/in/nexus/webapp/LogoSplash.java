/*
 * Covers the screen with a full-screen, title-less dialog holding the given drawable; the
 * constructor shows it at once.
 */
package ua.in.nexus.webapp;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.pridenia.mobile.app.R;

/**
 * Shows the logo over the whole screen from the moment it is made until dismiss().
 */
public class LogoSplash {

	private final Dialog dialog;

	public LogoSplash(Activity activity, int drawableId) {
		dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.logo_popup);
		((ImageView) dialog.findViewById(R.id.logoPicture)).setImageResource(drawableId);
		// Not cancelable, so the back key leaves it up; only dismiss() removes it.
		dialog.setCancelable(false);
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
