/*
 * Exposes a bridge object whose public methods page JavaScript can call, letting the web content
 * inside WebActivity report the logged-in user, open links, show native dialogs, play video and
 * update the message count. Bridge calls do not arrive on the UI thread, so calls into the
 * activity's own view logic are posted with runOnUiThread, while preference writes, intent
 * launches and the server request run directly. Values are passed on through private preference
 * files, each cleared before its single value is written.
 */
package ua.in.nexus.webapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;

import ua.in.nexus.webapp.Utils.DialogHelper;

public class MyJSInterface {

    /**
     * The activity this bridge is bound to; it serves as Context and supplies checkLoggedUser,
     * loadInternalUrl and setMessagesNumber.
     */
    WebActivity mContext;

    /**
     * Instantiate MyJSInterface for use inside which will bind object to main webApp activity
     */
    MyJSInterface(WebActivity c) {
        mContext = c;
    }

    @JavascriptInterface
    public void registerUserId(String userId) {
        Log.i("!!!!", "RegisterUserId = " + userId);
        // userId must be a decimal integer string; anything else makes parseInt throw before any
        // state changes. After the current user is set, the login check is posted to the UI thread
        // and the device id is sent with the user id in an update request.
        int i_userId = Integer.parseInt(userId);
        ApplicationData.getAppData().setCurrentUser(i_userId);
        
        mContext.runOnUiThread(new Runnable() {
            @Override
			public void run() {
            	mContext.checkLoggedUser();
            	Log.i("!!!!", "checkLoggedUser in myJS");
            }
        });
        
        TelephonyManager telephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
				
		String urls = String.format("http://social.example/phpfoxer.php?do=/mobile/phpfoxer/push/c2dm&task=update&appname=YOUR_APP_NAME&imei=%s&clientid=%s", deviceId, userId);
		Log.i("!!!!", "C2M_UPDATE URL" + urls);
		new AsyncRequest().execute(urls);        
    }
    
    @JavascriptInterface
    public void isPhpfoxerProfile(String isProfile) {
   	 	// Clearing first leaves isProfile as the only entry in that file, holding whatever string
   	 	// the page passed.
   	 	SharedPreferences userDetails = mContext.getSharedPreferences("isProfile", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = userDetails.edit(); // edit() method on
                                                            // SharedPreferences
                                                            // so that we can
                                                            // store our value
        edit.clear(); // clear the stored values
        edit.putString("isProfile", isProfile); // this is the key,value
        edit.commit(); // this will actually save our value
    }    

    @JavascriptInterface
    public void viewExternalUrl(String url) {
        // Opens the address in whichever app handles ACTION_VIEW, outside the WebView.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        mContext.startActivity(i);
    }
    
    @JavascriptInterface
    public void viewInternalUrl(String url) {
        mContext.loadInternalUrl(url);
    }    
    
    @JavascriptInterface
    public void showSelect(String params) {
        try {
            // Malformed JSON parameters are only logged and no dialog appears.
            DialogHelper.showSelect(params, mContext);
        } catch (JSONException e) {
            Log.i("!!!!", "showSelect, bad params: " + e);
        }
    }
    
    @JavascriptInterface
    public void confirm(String msg, String elementId) {
        DialogHelper.showConfirm(msg, elementId, mContext);
    }

    @JavascriptInterface
    public void alert(String msg) {
        DialogHelper.showAlert(msg, mContext);
    }
    
    @JavascriptInterface
    public void phpfoxerLoadVideoUrl(String videoUrl, String html5Flag) {
    	Log.i("!!!!", "JS,PhpFoxerVideoUrl = " + videoUrl);
        Log.i("!!!!", "JS,html5Flag = " + html5Flag);

        // The stored value is cleared, then replaced by either the raw address or, when html5Flag
        // is exactly the string true, a whole HTML page wrapping it; a flag of false stores the
        // address as is.
        SharedPreferences userDetails = mContext.getSharedPreferences("PhpFoxerVideoUrl", Context.MODE_PRIVATE);
    	SharedPreferences.Editor edit = userDetails.edit(); // edit() method on
                                                            // SharedPreferences
                                                            // so that we can
                                                            // store our value
        edit.clear(); // clear the stored values
        edit.putString("PhpFoxerVideoUrl", ""); // this is the key,value
        
        if (html5Flag.equals("true")) {
        	videoUrl = getHtml5Page(videoUrl);
        }
        
        edit.putString("PhpFoxerVideoUrl", videoUrl); // this is the key,value
        edit.commit();        
        
    	// An empty address leaves an empty entry and launches nothing; otherwise the video
    	// activity is started by explicit component name, and a failed launch is only logged.
    	if (!"".equals(videoUrl)) {
            try {
                Intent myIntent = new Intent();
                myIntent.setComponent(new ComponentName(
                	"com.pridenia.mobile.app", "ua.in.nexus.webapp.phpfoxervideo.PhpFoxerVideo"));
                Log.i("!!!!", "JS,before new intent with PhpFoxerVideoUrl");
                Log.i("!!!!", "JS,try activity with PhpFoxerVideoUrl");
                mContext.startActivity(myIntent);
            	} 
            	catch (Exception e) {
                Log.i("!!!!", "JS,exception activity with PhpFoxerVideoUrl, e = " + e);
            }            	
        }      	    
    }
    
    @JavascriptInterface
    public String getHtml5Page(String videoUrl) {
		// The address is HTML-escaped before it goes into the src attribute, so quotes or
		// ampersands in it cannot break the markup; the player autoplays on a black page.
		return "<!DOCTYPE html>" +
				"<html>" +
					"<head>" +
						"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=windows-1251\">" + 
					"</head>" +
					"<body style=\"background:#000\">" +
						"<video controls=\"\" autoplay=\"\" style=\"height: 95%;width: 100%;\">" +
	    	    			"<source src=\"" +  TextUtils.htmlEncode(videoUrl) + "\" type=\"video/mp4\">" +
	    	    		"</video>" +
	    	    	"</body>" +
                "</html>";
    }
    
    @JavascriptInterface
    public void setMessagesNumber(final String messagesNumber) {
      	// Posted to the UI thread because bridge calls arrive on another thread.
      	mContext.runOnUiThread(new Runnable() {  
      		public void run() {
                mContext.setMessagesNumber(messagesNumber);
      		}
      	});        
	}              
}
