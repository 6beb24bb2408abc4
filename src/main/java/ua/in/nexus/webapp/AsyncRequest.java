/*
 * Fires a GET only for its effect on the site; failures are logged inside AsyncLoadJSON.load and
 * nothing reaches the caller.
 */
package ua.in.nexus.webapp;

import android.os.AsyncTask;

/**
 * Sends a GET request to the site in the background; the answer is not used.
 */
public class AsyncRequest extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... params) {
		AsyncLoadJSON.load(params[0]);
		return null;
	}
}
