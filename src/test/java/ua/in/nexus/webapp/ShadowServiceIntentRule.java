/*
 * Wraps Robolectric's check on service intents so that it applies only when the app's target SDK
 * is Lollipop or newer.
 */
package ua.in.nexus.webapp;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/** Android's own rule for service intents: an implicit one is refused only from target 21 on. */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceIntentRule extends ShadowContextImpl {

	@Implementation
	@Override
	protected void validateServiceIntent(Intent service) {
		// For a lower target the call returns without any check, so an implicit service intent is
		// started without complaint.
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
