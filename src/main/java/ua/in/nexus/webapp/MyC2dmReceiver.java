/*
 * Receives cloud-to-device messaging broadcasts and either reports the device's registration state
 * to the web server or turns an incoming push into a status-bar notification. onReceive dispatches
 * on the intent action. Registration results go to handleRegistration, which keeps the
 * registration id in private preferences and sends register or unregister requests through
 * AsyncRequest. Messages go to handleMessage, which maps action_type and action_id to a page
 * address that rides in the notification's PendingIntent to WebActivity, so tapping the
 * notification opens the related page.
 */
package ua.in.nexus.webapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pridenia.mobile.app.R;

import java.net.URLEncoder;
import java.util.Date;

import ua.in.nexus.webapp.Utils.Utils;

public class MyC2dmReceiver extends BroadcastReceiver {
    /**
     * Name of the private preferences file that keeps the registration id between broadcasts;
     * REGISTRATION_KEY names the entry inside it.
     */
    private static String KEY = "c2dmPref";
    private static String REGISTRATION_KEY = "registrationKey";

    /**
     * Broadcasts with any other action are ignored. For a message, every extra is logged with its
     * type as a trace; handleMessage then reads the extras itself.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //getting registration information
        Log.i("!!!!", "onRecieve");
        if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
            handleRegistration(context, intent);
        }//when the message is coming
        else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    Log.d("!!!!", String.format("%s %s (%s)", key, value.toString(), value.getClass().getName()));
                }
            }
            //created method for handling message
            handleMessage(context, intent);
        }
    }

    //method for handling the registration
    private void handleRegistration(final Context context, Intent intent) {
        // The id is URL-encoded once here, so the stored copy and the copies put into request URLs
        // are all in encoded form.
        String registration = intent.getStringExtra("registration_id");
        if (registration != null)
            registration = URLEncoder.encode(registration);
        //if registration failed. print message "registration failed"
        if (intent.getStringExtra("error") != null) {
            Utils.LogD("c2dm", "registration failed");
            //registration is failed when Google unable to register account
            String error = intent.getStringExtra("error");
            if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                Utils.LogD("c2dm", "SERVICE_NOT_AVAILABLE");
                Log.i("!!!!", "SERVICE_NOT_AVAILABLE");
            } else if ("ACCOUNT_MISSING".equals(error)) {
                Utils.LogD("c2dm", "ACCOUNT_MISSING");
                Log.i("!!!!", "ACCOUNT_MISSING");
            } else if ("AUTHENTICATION_FAILED".equals(error)) {
                Utils.LogD("c2dm", "AUTHENTICATION_FAILED");
                Log.i("!!!!", "AUTHENTICATION_FAILED");
            } else if ("TOO_MANY_REGISTRATIONS".equals(error)) {
                Utils.LogD("c2dm", "TOO_MANY_REGISTRATIONS");
                Log.i("!!!!", "TOO_MANY_REGISTRATIONS");
            } else if ("INVALID_SENDER".equals(error)) {
                Utils.LogD("c2dm", "INVALID_SENDER");
                Log.i("!!!!", "INVALID_SENDER");
            } else if ("PHONE_REGISTRATION_ERROR".equals(error)) {
                Utils.LogD("c2dm", "PHONE_REGISTRATION_ERROR");
                Log.i("!!!!", "PHONE_REGISTRATION_ERROR");
            }
            Log.i("!!!!", "Push error registration");
        } else if (intent.getStringExtra("unregistered") != null) {
            Log.i("!!!!", "unregistered != null");
            // An unregister notice may arrive without an id, so the one saved at registration is
            // read back; if none was ever saved, the request carries the text null.
            if (registration == null)
                registration = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString(REGISTRATION_KEY, null);
            String urls = String.format("http://social.example/phpfoxer.php?do=/mobile/phpfoxer/push/c2dm&task=unregister&deviceid=%s", registration);
            new AsyncRequest().execute(urls);
        } else if (registration != null) {
            Log.i("!!!!", "...in check registration != null...");
            // We need to store the registration key
            SharedPreferences prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(REGISTRATION_KEY, registration);
            editor.commit();

            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The server receives the registration id together with the TelephonyManager device
            // id; MyJSInterface.registerUserId later sends the same device id with the user id.
            String deviceId = telephonyManager.getDeviceId();
            String urls = String.format("http://social.example/phpfoxer.php?do=/mobile/phpfoxer/push/c2dm&task=register&appname=YOUR_APP_NAME&deviceid=%s&imei=%s&clientid=0", registration,
                    deviceId);
            Log.i("!!!!", "GCM register URL=" + urls);
            new AsyncRequest().execute(urls);
        }
    }

    //method for handling the message

    private void handleMessage(Context context, Intent intent) {
        // Nothing is shown when the push has no message text; action_type and action_id may be
        // absent.
        String message = intent.getStringExtra("message");
        String url;
        String action_type = intent.getStringExtra("action_type");
        String action_id = intent.getStringExtra("action_id");
        Log.i("!!!!", "Push action type: " + action_type);
        Log.i("!!!!", "Push action id: " + action_id);

        if (message != null) {
            //constructing a simple notification
            Bundle bundle = new Bundle();
            // A switch on a null String throws, so a missing action_type becomes the empty string
            // and falls to the default site root. The id is appended unchanged: action_type mail
            // with action_id 42 gives a path ending in mail/thread/id_42/. The three photo cases
            // lead to the same photo page.
            switch (action_type != null ? action_type : "") {
                case "friend_request":
                    url = "http://social.example/phpfoxer.php?do=/mobile/friend/accept/" + action_id + "/";
                    break;
                case "mail":
                    url = "http://social.example/phpfoxer.php?do=/mobile/mail/thread/id_" + action_id + "/";
                    break;
                case "event_invite":
                    url = "http://social.example/phpfoxer.php?do=/mobile/event/" + action_id + "/";
                    break;
                case "friend_accepted":
                    url = "http://social.example/phpfoxer.php?do=/mobile/profile-" + action_id + "/";
                    break;
                case "comment_photo":
                    url = "http://social.example/phpfoxer.php?do=/mobile/photo/" + action_id + "/";
                    break;
                case "comment_photo_tag":
                    url = "http://social.example/phpfoxer.php?do=/mobile/photo/" + action_id + "/";
                    break;
                case "photo_like":
                    url = "http://social.example/phpfoxer.php?do=/mobile/photo/" + action_id + "/";
                    break;
                default:
                    url = "http://social.example/phpfoxer.php";
                    break;
            }
            // The chosen address travels to WebActivity under this key in the notification
            // intent's extras.
            bundle.putString("URL_NOTIFICATION_KEY", url);

            Date now = new Date();
            // Current milliseconds truncated to the low 32 bits serve as both notification id and
            // PendingIntent request code; distinct codes keep each notification's own extras. For
            // example 4294967396 ms becomes 100.
            int notificationid = (int) now.getTime();
            Context applicationContext = context.getApplicationContext();
            CharSequence contentTitle = context.getString(R.string.app_name);
            CharSequence contentText = message;

            Intent notificationIntent = new Intent(context, WebActivity.class);
            notificationIntent.putExtras(bundle);
            PendingIntent contentIntent = PendingIntent.getActivity(context, notificationid, notificationIntent, 0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(applicationContext);
            // The later setDefaults call replaces the earlier one, so sound and lights are used;
            // auto-cancel removes the notification once tapped.
            mBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setContentTitle(contentTitle)
                    .setContentText(contentText).setSmallIcon(R.drawable.icon).setContentIntent(contentIntent);

            NotificationManager nm = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(notificationid, mBuilder.build());
        }
    }
}
