/*
 * Runs the shared GET of AsyncLoadJSON.load on the background thread and decodes the bytes into a
 * bitmap.
 */
package ua.in.nexus.webapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Fetches an image: execute(url, index). The result is the bitmap, or null; index is kept for
 * the subclass to know which view the image is for.
 */
public class AsyncLoadBitmap extends AsyncTask<Object, Void, Bitmap> {

	protected int index;

	@Override
	protected Bitmap doInBackground(Object... params) {
		// params[0] must be a String and params[1] an Integer, or the casts throw
		// ClassCastException.
		index = (Integer) params[1];
		byte[] body = AsyncLoadJSON.load((String) params[0]);
		// BitmapFactory also answers null for bytes it cannot decode, so null means either no
		// answer or no image.
		return body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
	}
}
