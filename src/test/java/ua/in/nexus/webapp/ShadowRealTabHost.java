/*
 * Declares shadows with no @Implementation method, so every TabHost and TabSpec call runs
 * Android's real code in place of Robolectric's default shadow.
 */
package ua.in.nexus.webapp;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Robolectric's own TabHost shadow keeps tabs out of the TabWidget: this one lets Android's code run. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class ShadowRealTabSpec {
	}
}
