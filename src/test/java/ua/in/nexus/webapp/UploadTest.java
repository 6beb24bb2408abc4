package ua.in.nexus.webapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.pridenia.mobile.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import site.Site;

public class UploadTest extends AppTest {

	/** The phone's media store: a content URI's path is the file's path. */
	public static class MediaFiles extends ContentProvider {
		/**
		 * Any call is answered with a media URI built from arg, put under EXTRA_STREAM; the method
		 * name and extras are ignored.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media" + arg));
			return scanned;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// The result is one row holding the URI's path. Under the cloud authority its only
			// column is _display_name, which fileWithoutPathShowsFileNotFound relies on. Elsewhere
			// the requested column names are kept, so the row fits only a single-column query.
			MatrixCursor cursor = new MatrixCursor("cloud".equals(uri.getAuthority()) ? new String[] {"_display_name"} : columns);
			cursor.addRow(new Object[] {uri.getPath()});
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private WebActivity main;
	/**
	 * This is the client the main screen installed. Tests call its shouldOverrideUrlLoading
	 * directly with a null view to stand for a tapped link.
	 */
	private WebViewClient client;
	/**
	 * A temp file with known bytes, later compared with the last stored upload.
	 */
	private File video;

	@Before
	public void start() throws Exception {
		// Registered under "media" so that media(file) URIs resolve back to the file itself.
		Robolectric.setupContentProvider(MediaFiles.class, "media");
		main = startMain(new Intent());
		client = shadowOf(webView(main.getWindow().getDecorView())).getWebViewClient();
		video = File.createTempFile("clip", ".mp4");
		Files.write(video.toPath(), "video bytes".getBytes());
	}

	@Test
	public void uploadLinkOpensDialogForPhotoVideoOrAudio() throws Exception {
		// Each case holds the link, the expected text of the make-new button (null when the button
		// must be hidden) and the MIME type the chooser asks for.
		String[][] cases = {{"upload://photo/5", "Make new photo", "image/*"},
				{"upload://video", "Make new video", "video/*"}, {"upload://music/2", null, "audio/*"}};
		for (String[] upload : cases) {
			client.shouldOverrideUrlLoading(null, upload[0]);
			Button makeNew = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.make_new);
			assertEquals(upload[1] == null ? View.GONE : View.VISIBLE, makeNew.getVisibility());
			if (upload[1] != null) {
				assertEquals(upload[1], makeNew.getText().toString());
			}
			ShadowDialog.getLatestDialog().findViewById(R.id.pic_old).performClick();
			// pic_old starts a chooser whose EXTRA_INTENT carries the requested MIME type.
			Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
			assertEquals(upload[2], ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		}
	}

	@Test
	public void pickedOrCapturedFileIsUploadedAndItsPageLoaded() throws Exception {
		File photo = File.createTempFile("photo", ".png");
		// Covers each result source: a file URI, a content URI from a gallery provider, a Bitmap
		// in the data extra, an empty camera result, and content URIs for video and audio. The
		// expected names are fixed per type, so the result is photo.jpg even for a .png pick.
		upload("upload://photo/5", R.id.pic_old, new Intent().setData(Uri.fromFile(photo)), "photo.jpg");
		Robolectric.setupContentProvider(MediaFiles.class, "com.google.android.gallery3rd.provider");
		upload("upload://photo/5", R.id.pic_old,
				new Intent().setData(Uri.parse("content://com.android.sec.gallery3d.provider" + photo.getAbsolutePath())), "photo.jpg");
		upload("upload://photo/5", R.id.make_new,
				new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), "photo.jpg");
		// The empty camera result below expects the app to read temp.jpg from external storage, so
		// that file is written first.
		Files.write(new File(Environment.getExternalStorageDirectory(), "temp.jpg").toPath(), "camera".getBytes());
		upload("upload://photo/5", R.id.make_new, new Intent(), "photo.jpg");
		upload("upload://video", R.id.pic_old, new Intent().setData(media(video)), "video.mp4");
		upload("upload://video", R.id.make_new, new Intent().setData(media(video)), "video.mp4");
		// The stored body of the last upload must be exactly the bytes written in start.
		assertArrayEquals("video bytes".getBytes(), Site.uploads.get(Site.uploads.size() - 1));
		File song = new File(video.getParentFile(), "song.mp3");
		// Renaming keeps the same content under an .mp3 name for the music case.
		video.renameTo(song);
		upload("upload://music/2", R.id.pic_old, new Intent().setData(media(song)), "song.mp3");
	}

	@Test
	public void resultWithoutDataUploadsNothing() throws Exception {
		// Site.uploads is static and keeps entries from earlier tests, so the count is taken first
		// and compared afterwards.
		int uploads = Site.uploads.size();
		for (String link : new String[] {"upload://photo/5", "upload://video"}) {
			shadowOf(main).receiveResult(request(link, R.id.pic_old), Activity.RESULT_OK, new Intent());
		}
		// An upload would run asynchronously, so the test waits and drains the looper before
		// checking that none happened and the page did not change.
		Thread.sleep(300);
		idle();
		assertEquals(uploads, Site.uploads.size());
		assertEquals(AppConfig.INIT_URL, lastUrl(main));
	}

	@Test
	public void fileWithoutPathShowsFileNotFound() throws Exception {
		Robolectric.setupContentProvider(MediaFiles.class, "cloud");
		int uploads = Site.uploads.size();
		for (String link : new String[] {"upload://photo/5", "upload://video", "upload://music/2"}) {
			// Reset so that each case checks its own toast and not one left by the previous case.
			ShadowToast.reset();
			shadowOf(main).receiveResult(request(link, R.id.pic_old), Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://cloud/7")));
			assertEquals("File not found", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(uploads, Site.uploads.size());
	}

	@Test
	public void failedUploadShowsToast() throws Exception {
		// With the site down the upload request goes unanswered; the app must show its error toast
		// and keep the start page.
		Site.down = true;
		shadowOf(main).receiveResult(request("upload://video", R.id.pic_old), Activity.RESULT_OK,
				new Intent().setData(media(video)));
		await(() -> "Error during upload".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(AppConfig.INIT_URL, lastUrl(main));
	}

	/**
	 * Acts as a tap on the link, clicks the given dialog button, and returns the intent started
	 * for a result, ready for receiveResult.
	 */
	private Intent request(String link, int button) {
		client.shouldOverrideUrlLoading(null, link);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return shadowOf(main).getNextStartedActivityForResult().intent;
	}

	/**
	 * The site numbers uploads from 1 in arrival order. With n uploads stored before, this
	 * upload's page ends in /mobile/upload/(n+1)/ and its name is at index n. For example, 2
	 * earlier uploads give .../upload/3/ and uploadNames.get(2).
	 */
	private void upload(String link, int button, Intent result, String name) throws Exception {
		final int before = Site.uploads.size();
		shadowOf(main).receiveResult(request(link, button), Activity.RESULT_OK, result);
		final String page = "http://social-site.example/phpfoxer.php?do=/mobile/upload/" + (before + 1) + "/";
		await(() -> page.equals(lastUrl(main)));
		assertEquals(name, Site.uploadNames.get(before));
	}

	private static Uri media(File file) {
		return Uri.parse("content://media" + file.getAbsolutePath());
	}
}
