/*
 * Checks push messaging end to end with the site: the app's c2dm registration broadcasts, the
 * notifications built from pushed messages, and the member id the page reports. Helpers send c2dm
 * intents to the app and look the device up in Site.devices, waiting until the site has seen it.
 */
package ua.in.nexus.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import site.Site;
import ua.in.nexus.webapp.activities.SignInActivity;

public class PushTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void registrationIsStoredAndSentAndUnregistrationIsSent() throws Exception {
		register("reg-1", "imei-1");
		// The key is kept in the "c2dmPref" preferences and sent with the device id from
		// TelephonyManager.
		assertEquals("reg-1", app.getSharedPreferences("c2dmPref", 0).getString("registrationKey", null));
		assertEquals("imei-1", device("reg-1").imei);

		// An "unregistered" extra naming this package makes the app tell the site to drop the
		// device.
		app.sendBroadcast(c2dm("REGISTRATION").putExtra("unregistered", app.getPackageName()));
		await(() -> device("reg-1") == null);
	}

	@Test
	public void messageBecomesNotificationThatOpensItsPage() throws Exception {
		// action_type "mail" with action_id "7" makes the notification open the thread page id_7.
		app.sendBroadcast(c2dm("RECEIVE").putExtra("message", "New mail").putExtra("action_type", "mail")
				.putExtra("action_id", "7"));
		idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("New mail", shadowOf(notification).getContentText().toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals("http://social.example/phpfoxer.php?do=/mobile/mail/thread/id_7/", lastUrl(startMain(open)));

		app.sendBroadcast(c2dm("RECEIVE").putExtra("message", "Hello"));
		idle();
		// The mail notification may still be posted, so the one reading "Hello" is picked; with no
		// action type it opens the site's base address.
		for (Notification other : shadowOf(manager).getAllNotifications()) {
			if ("Hello".equals(shadowOf(other).getContentText().toString())) {
				open = shadowOf(other.contentIntent).getSavedIntent();
			}
		}
		assertEquals("http://social.example/phpfoxer.php", open.getStringExtra(WebActivity.URL_NOTIFICATION));
	}

	@Test
	public void pageMemberIdIsSentToSiteAndNoMemberOpensSignIn() throws Exception {
		register("reg-2", "imei-2");
		WebActivity main = startMain(new Intent());
		MyJSInterface page = (MyJSInterface) shadowOf(webView(main.getWindow().getDecorView()))
				.getJavascriptInterface("Android");
		// A real id is sent to the site and the screen stays.
		page.registerUserId("42");
		await(() -> "42".equals(device("reg-2").memberId));
		assertNull(shadowOf(main).getNextStartedActivity());

		// "0" means nobody, so the app opens SignInActivity and finishes.
		page.registerUserId("0");
		idle();
		assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	private void register(String registration, String imei) throws Exception {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
		app.sendBroadcast(c2dm("REGISTRATION").putExtra("registration_id", registration));
		await(() -> device(registration) != null);
	}

	private Intent c2dm(String action) {
		// The category carries the package name so the app's c2dm receiver matches.
		return new Intent("com.google.android.c2dm.intent." + action).addCategory(app.getPackageName());
	}

	private static Site.Device device(String registration) {
		// Linear search by registration id; null until the site has recorded it.
		for (Site.Device device : Site.devices) {
			if (registration.equals(device.deviceId)) {
				return device;
			}
		}
		return null;
	}
}
