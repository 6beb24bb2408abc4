/*
 * Reads the whole stream into memory, then POSTs it as one body to the upload address with the id
 * and a file name in the query, and answers the trimmed reply.
 */
package ua.in.nexus.webapp;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import ua.in.nexus.webapp.Utils.Utils;

/**
 * Sends a file to the site: execute(context, stream, length, id), where id is the page's upload
 * id (-1 for a video or audio). The result is the address of the page that the site answers, or
 * null; AppConfig.FLAG_UL is "1" when the file did not fit in memory.
 */
public class AsyncUpload extends AsyncTask<Object, Void, String> {

	@Override
	protected String doInBackground(Object... params) {
		InputStream stream = (InputStream) params[1];
		long length = (Long) params[2];
		int id = (Integer) params[3];
		// Example: FLAG_MUSIC "1" uses fileName; otherwise id -1 gives "video.mp4" and id 12 gives
		// "photo.jpg".
		String name = AppConfig.FLAG_MUSIC.equals("1") ? AppConfig.fileName
				: id < 0 ? "video.mp4" : "photo.jpg";
		// Cleared first so a failure from an earlier upload does not stay visible after this one.
		AppConfig.FLAG_UL = "";
		try {
			// The cast keeps only the low 32 bits; a negative result makes the constructor throw
			// IllegalArgumentException, logged below, and null is answered. A length of 0 or less
			// starts at 8192 bytes and grows.
			ByteArrayOutputStream file = new ByteArrayOutputStream(length > 0 ? (int) length : 8192);
			byte[] buffer = new byte[8192];
			for (int n; (n = stream.read(buffer)) != -1;) {
				file.write(buffer, 0, n);
			}
			stream.close();

			HttpPost post = new HttpPost(AppConfig.UPLOAD_URL + "&id=" + id + "&name="
					+ URLEncoder.encode(name, "UTF-8"));
			post.setEntity(new ByteArrayEntity(file.toByteArray()));
			HttpResponse response = new DefaultHttpClient().execute(post);
			String page = EntityUtils.toString(response.getEntity()).trim();
			// A 200 with an empty or blank reply also ends in null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && page.length() > 0) {
				return page;
			}
		} catch (OutOfMemoryError e) {
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch; this flag
			// is the only trace of it, as nothing is logged.
			AppConfig.FLAG_UL = "1";
		} catch (Exception e) {
			Utils.LogE("upload", e.toString());
		}
		return null;
	}
}
