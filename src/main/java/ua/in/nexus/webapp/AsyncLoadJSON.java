/*
 * Holds the one GET helper that the other background tasks reuse: load() answers the raw body
 * bytes, and doInBackground turns them into a string.
 */
package ua.in.nexus.webapp;

import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import ua.in.nexus.webapp.Utils.Utils;

/**
 * GETs the given address in the background; the result is the body, or null when the site
 * could not be reached or did not answer 200.
 */
public class AsyncLoadJSON extends AsyncTask<String, Void, String> {

	@Override
	protected String doInBackground(String... params) {
		byte[] body = load(params[0]);
		// The bytes are decoded with the platform's default charset.
		return body == null ? null : new String(body);
	}

	static byte[] load(String url) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			// The body is read before the status is checked, so a non-200 answer such as a 404
			// page is read in full and then dropped.
			byte[] body = EntityUtils.toByteArray(response.getEntity());
			return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? body : null;
		} catch (Exception e) {
			Utils.LogE("load", url + " " + e);
			return null;
		}
	}
}
