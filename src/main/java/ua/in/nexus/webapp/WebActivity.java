package ua.in.nexus.webapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.pridenia.mobile.app.R;
import com.slidingmenu.lib.SlidingMenu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ua.in.nexus.webapp.Utils.Utils;
import ua.in.nexus.webapp.activities.SignInActivity;
import ua.in.nexus.webapp.slide_menu.CustomAnimation;
import ua.in.nexus.webapp.slide_menu.MenuAdapter;
import ua.in.nexus.webapp.slide_menu.MenuConfig;
import ua.in.nexus.webapp.slide_menu.MenuItem;

public class WebActivity extends Activity implements
		AdWhirlLayout.AdWhirlInterface, WebViewCustomViewInterface {
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to pick how the
	 * returned media is read, and CHECKER marks a retry of the start-up data.
	 */
	private static final int MAKE_PHOTO = 1;
	private static final int PIC_PHOTO = 2;
	private static final int MAKE_VIDEO = 3;
	private static final int PIC_VIDEO = 4;
	private static final int CHECKER = 5;
	private static final int PIC_AUDIO = 6;
	private static final String SCHEME_CONTENT = "content";
	private static final String STUB_TAG = "stub";

	/**
	 * Set when a login page starts or finishes; the next finished page then clears the back
	 * history and resets it, so Back cannot return to the login form.
	 */
	private boolean needClearLoginHistoryEntry = false;
	/**
	 * Set when a logout page starts; cookies are removed again when the login page next finishes,
	 * and then it is reset.
	 */
	private boolean needClearCookies = false;
	private TabWidget mTabWidget;
	private TabManager mTabManager;
	private ApplicationData mAppData;
	private View mLoadingView;
	private FrameLayout adWhirlContainer;
	private TabHost mTabHost;
	public static final String URL_KEY = "URL_SIGN_UP_IN_KEY";
	public static final String URL_NOTIFICATION = "URL_NOTIFICATION_KEY";
	public static final String POST_KEY = "POST_SIGN_UP_IN_KEY";
	private SlidingMenu mSlidingMenu;
	/**
	 * False means the next reloadPage call only re-arms the flag instead of loading; the upload
	 * dialog clears it before opening a camera or picker.
	 */
	private boolean reloadFlag;
	/**
	 * Last URL given to loadInternalUrl; its host is allowed in the WebView until the next page
	 * finishes, when it is set back to null.
	 */
	private String internalUrl;
	private HTML5WebView mWebView;
	/**
	 * Number taken from the last upload link; only photo uploads pass it to AsyncUploadFile, the
	 * others send -1.
	 */
	private int lastID;
	/**
	 * Page that reloadPage loads; TabManager sets it, and it stays null until the first real tab
	 * change.
	 */
	private String url;
	/**
	 * Stops a second splash when loadInitData runs again after a CHECKER result.
	 */
	private boolean splashloaded=false;
	private LogoSplash splash;

	@Override
	public void adWhirlGeneric() {
	}

	/**
	 * The menu width comes from a resource that can differ by orientation, so it is read again and
	 * the menu is closed so the content fills the screen.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mWebView.invalidate();
		mSlidingMenu.setBehindWidthRes(R.dimen.menu_width);
		mSlidingMenu.invalidate();
		mSlidingMenu.showContent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigator);


		// Remote debugging of page content is turned on only for debuggable builds on KitKat or
		// later, where the call exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
	        WebView.setWebContentsDebuggingEnabled(true);
	    }
		
		prepareSidePanel();

		AppConfig.updateLanguage();

		// Ads are on only when the key has more than one character.
		String adwhirlKey = getResources().getString(R.string.adwirl_key);
		mAppData = ApplicationData.getAppData();
		mAppData.setAdwhirlEnabled(adwhirlKey != null
				&& adwhirlKey.length() > 1);
		if (mAppData.isAdwhirlEnabled()) {
			// Ad settings are refetched after 2 minutes (1000 * 60 * 2 = 120000 ms).
			AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 2);
			int widthDp = 320;
			int heightDp = 52;
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			float density = metrics.density;
			// Converts dp to pixels, rounded to nearest: at density 1.5, 320 dp gives 480.5 and so
			// 480 px, and 52 dp gives 78.5 and so 78 px.
			widthDp = (int) (widthDp * density + 0.5f);
			heightDp = (int) (heightDp * density + 0.5f);

			adWhirlContainer = (FrameLayout) findViewById(R.id.adwhirlPlace);
			AdWhirlLayout adWhirlLayout = new AdWhirlLayout(this, adwhirlKey);
			adWhirlLayout.setAdWhirlInterface(this);
			adWhirlLayout.setMaxWidth(widthDp);
			adWhirlLayout.setMaxHeight(heightDp);

			adWhirlContainer.addView(adWhirlLayout);
			Log.d("adtrace", "adwhirlenabled end");
		} else {
			AdWhirlManager.setConfigExpireTimeout(-259084288L);
		}

		// setup must run before any tab is added; the tabs themselves are created later, when
		// LoadInitData returns.
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		mTabManager = new TabManager(this, mTabHost);
		mTabWidget = (TabWidget) mTabHost.findViewById(android.R.id.tabs);
		
		
		mWebView = new HTML5WebView(this);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setWebViewClient(new CustomWebViewClient());
		mWebView.setCustomViewListener(this);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setUserAgentString("Android PhpfoxerApp");
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		// Page scripts reach MyJSInterface through the object named "Android".
		mWebView.addJavascriptInterface(new MyJSInterface(this), "Android");

		FrameLayout mContainer = (FrameLayout) findViewById(R.id.html5WebViewContainer);
		mContainer.addView(mWebView.getLayout());

		// Restores the WebView's back history and page after the activity is recreated.
		if (savedInstanceState != null) {
			mWebView.restoreState(savedInstanceState);
		}

		// enable cookies
		CookieSyncManager.createInstance(WebActivity.this);
		// Sync starts here and is stopped and restarted in onPause and onResume.
		CookieSyncManager.getInstance().startSync();
		reloadFlag = true;
		
		// Each start-up step sits in its own try so that an exception from the tab request does
		// not stop the first page load; such exceptions are dropped silently.
		try
		{   
		    Log.i("!!!!", "loadInitData");
			loadInitData();
		}
		catch (Exception e) 
		{
		}
		
		try
		{
			Log.i("!!!!", "loadInitUrl");
			loadInitUrl();
		}
		catch (Exception e) 
		{
		}
		
		
	}

	/**
	 * Chooses the first page in order: a sign-in URL from the intent (posted when a POST body is
	 * present), then a notification URL, then AppConfig.INIT_URL. Extras that fail isSiteUrl are
	 * dropped first, so the default page is used instead.
	 */
	private void loadInitUrl() {

		String signUrl = getIntent().getStringExtra(URL_KEY);
		String notificationUrl = getIntent().getStringExtra(URL_NOTIFICATION);
		if (signUrl != null && !isSiteUrl(signUrl)) {
			signUrl = null;
		}
		if (notificationUrl != null && !isSiteUrl(notificationUrl)) {
			notificationUrl = null;
		}
		
		Log.i("!!!!", "loading init url " + signUrl);
		if (signUrl != null)
		{
			Log.i("!!!!","url not null");
			String post = getIntent().getStringExtra(POST_KEY);
			if (post != null) {
				mWebView.postUrl(signUrl, post.getBytes());
			} else {
				loadInternalUrl(signUrl);
			}
			Log.i("!!!!","IN LoadinginitURL extra URL" + signUrl);
			
		}
		else if(notificationUrl != null)
		{
			Log.i("!!!!","IN Notification extra URL" + notificationUrl);
			// Marks that the page came from a notification; onPageFinished clears it, and while it
			// is "1" tab changes do not reload.
			AppConfig.FLAG_Notification="1";
			loadInternalUrl(notificationUrl);
		}

		else
		{
			Log.i("!!!!","IN LoadinginitURL app.config.INIT_URL will");
			loadInternalUrl(AppConfig.INIT_URL);
			
		}
	}

	/**
	 * True only for an http or https URL whose host matches, ignoring case, one of two fixed hosts
	 * or the host of AppConfig.INIT_URL; a URL with no scheme or host, such as a relative path,
	 * gives false.
	 */
	private boolean isSiteUrl(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (scheme == null || host == null
				|| !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
			return false;
		}
		return host.equalsIgnoreCase("portal.example") || host.equalsIgnoreCase("social.example")
				|| host.equalsIgnoreCase(Uri.parse(AppConfig.INIT_URL).getHost());
	}

	private void prepareSidePanel() {
		Log.i("!!!!", "prepareSidePanel()"); 
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		mSlidingMenu.setMenu(R.layout.side_menu_list);
		mSlidingMenu.setBehindWidthRes(R.dimen.menu_width);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int sideMenuWidth =(int) getResources().getDimension(R.dimen.menu_width);
		int screenHeight = metrics.heightPixels;
		// CustomAnimation gets the menu width in pixels and the full screen height to transform
		// the menu as it slides.
		mSlidingMenu.setBehindCanvasTransformer(new CustomAnimation(sideMenuWidth, screenHeight));
		
		ListView list = (ListView) findViewById(R.id.sideMenuList);
		final ArrayList<MenuItem> menuItems = MenuConfig.getMenuItems();
		list.setAdapter(new MenuAdapter(this, R.layout.sliding_menu_list_item,
				menuItems));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// History is cleared before loading a menu section, so Back does not step across
				// sections.
				mWebView.clearHistory();
				Utils.LogI(
						"history size",
						Integer.valueOf(mWebView.copyBackForwardList().getSize())
								.toString());
				MenuItem item = menuItems.get(position);
				loadInternalUrl(item.getUrl());
				mSlidingMenu.showContent();
			}
		});
	}
	/**
	 * Sends the user to SignInActivity and closes this activity when ApplicationData reports no
	 * user; otherwise it does nothing.
	 */
	public void checkLoggedUser ()
	{
		Log.i("!!!!", "INCheckLoggedUser, WebActivity");	
		boolean isuser = ApplicationData.getAppData().isUserPresent();
		Log.i("!!!!", "isuser = " + isuser);
		if (!ApplicationData.getAppData().isUserPresent()) {
				
				Intent intent = new Intent(this, SignInActivity.class);
				startActivity(intent);
				finish();
				
		} 
	}


	/**
	 * Requests the tab data with a URL built from the screen density; the reply is handled by
	 * LoadInitData. It can run again after a successful CHECKER result.
	 */
	private void loadInitData() {
						Log.i("!!!!", "IN_Loading_Init Tabs...");
	
						// загрузка логотипа
						if(!splashloaded){
							splash = new LogoSplash(this, R.drawable.logo);
							splashloaded = true;
						}
						
						DisplayMetrics dm = new DisplayMetrics();
						this.getWindowManager().getDefaultDisplay().getMetrics(dm);
						Log.i("!!!!", " Density" + dm.densityDpi);
						// k is the density bucket put into the init URL: 120 dpi gives 0, 160
						// gives 1, 240 gives 2, 213 and 320 both give 3, 480 gives 4, 640 gives 5,
						// and any other value gives 2.
						int k = 1;
		switch (dm.densityDpi) {
		case DisplayMetrics.DENSITY_LOW: // 120

			k = 0;
			break;
		case DisplayMetrics.DENSITY_MEDIUM: // 160

			k = 1;
			break;
		case DisplayMetrics.DENSITY_TV: // 213

		case DisplayMetrics.DENSITY_XHIGH: // 320

			k = 3;
			break;
		case DisplayMetrics.DENSITY_HIGH: // 240

			k = 2;
			break;
		case DisplayMetrics.DENSITY_XXHIGH: // 480

			k = 4;
			break;
		case DisplayMetrics.DENSITY_XXXHIGH: // 640
			k = 5;
			break;

		default:
			k = 2;
			break;

		}
		// k is formatted into the pattern from AppConfig.getInitUrl(); with 240 dpi the first
		// integer placeholder becomes 2.
		String str = String.format(AppConfig.getInitUrl(), k);

		Utils.LogD("init_url", str);
		Log.i("!!!!", "Tabs str Init " + str);
		new LoadInitData().execute(str); // данные по вкладкам
						
		
	}

	/**
	 * URLs holding "rel=external" go to another app through ACTION_VIEW and are never loaded here;
	 * all others are recorded in internalUrl so their host stays allowed during the load.
	 */
	public void loadInternalUrl(String url) {
		Log.i("!!!!", "loadInternalUrl(String url): " + url);
		if (url.contains("rel=external")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		} else {
			internalUrl = url;
			mWebView.loadUrl(url);
		}
	}
	
	    /**
	     * Unlike loadInternalUrl, this does not record internalUrl, so the page's host gets no
	     * extra allowance in shouldOverrideUrlLoading.
	     */
	    public void loadUrl(String url) {
	    	Log.i("!!!!", "loadUrl: " + url);
	         mWebView.loadUrl(url);
	    }

		@Override
		protected void onPause() {
			CookieSyncManager.getInstance().stopSync();
			super.onPause();
		}

		@Override
		protected void onResume() {
			CookieSyncManager.getInstance().startSync();
			super.onResume();
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
		}

		/**
		 * Called by TabManager. After a camera or picker was opened the first call is skipped and
		 * only re-arms the flag.
		 */
		public void reloadPage() {
			if (reloadFlag) {
				if (mWebView != null) {
					mWebView.loadUrl(url);
				}
			} else {
				reloadFlag = true;
			}
		}

	@Override
	public void onStop() {
		super.onStop();
		if (mWebView != null) {
			mWebView.stopLoading();
		}
	}

	/**
	 * A full-screen custom view, such as video, is closed first; only then does Back leave the
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		if (mWebView.inCustomView()) {
			mWebView.hideCustomView();
		} else {
			super.onBackPressed();
		}
	}

	public void goBack() {
		if (mWebView.inCustomView()) {
			mWebView.hideCustomView();
		} else {
			mWebView.goBack();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled or failed result goes to super, except for CHECKER, where it closes the
		// activity.
		if (resultCode != Activity.RESULT_OK) {
			if (requestCode != CHECKER) {
				super.onActivityResult(requestCode, resultCode, intent);
				return;
			}
			finish();
			return;
		}

			switch (requestCode) {
			//альбом фото
			case PIC_PHOTO: {
					
				  
				if (intent.getData() == null) {
					Utils.LogE("CCCCCCCCCCCCCCCCCCCCCCC", "empty extras");
					
					return;

				}
				
				Uri selectedImageUri = intent.getData(); 
				String scheme = selectedImageUri.getScheme();
				Uri u;
				
				
				
				String selectedImagePath;
				// для content-схемы путь к файлу берём из MediaStore
				  	
				if (scheme.equals(SCHEME_CONTENT)) { 
					String selectedPic = selectedImageUri.toString();
				                  if (selectedPic.startsWith("content://com.android.gallery3d.provider")) {
				                	  u = Uri.parse(selectedImageUri.toString()
							                .replace("com.android.gallery3d", "com.google.android.gallery3rd"));
							  
				                  } else if(selectedPic.startsWith("content://com.android.sec.gallery3d")) {
				                	  u = Uri.parse(selectedImageUri.toString()
								                .replace("com.android.sec.gallery3d", "com.google.android.gallery3rd"));  
				                  }
				                  else 
				                	  u =selectedImageUri;
				                  
								selectedImagePath = queryFilePath(u);
				}else // иначе получаем путь к файлу с помощью getEncodedPath
				{
					// For other schemes, such as file, the encoded path is used as the file path.
					selectedImagePath = selectedImageUri.getEncodedPath();

				}
				   
				   Bitmap selectedImage = selectedImagePath == null ? null : BitmapFactory.decodeFile(selectedImagePath);
				   if (selectedImage == null) {
					   Toast.makeText(this, "File not found", Toast.LENGTH_LONG).show();
					   return;
				   }
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					// The image is sent again as JPEG at quality 90, buffered in memory, with
					// lastID as the upload id.
					selectedImage.compress(Bitmap.CompressFormat.JPEG, 90, bao);
					new AsyncUploadFile().execute(getBaseContext(), new ByteArrayInputStream(bao.toByteArray()),
							(long) bao.size(), lastID);
					break;
			}
			
			
			
			
			
			case MAKE_PHOTO: {
					
				Bitmap selectedImage = null;
				// With no extras the full image is read from temp.jpg in external storage, where
				// the camera was told to write it; otherwise the "data" extra bitmap is used.
				if (intent == null || intent.getExtras() == null) {
					selectedImage = BitmapFactory
							.decodeFile(Environment
									.getExternalStorageDirectory() + "/temp.jpg");
				} else {
					selectedImage = (Bitmap) intent.getExtras().get("data");
				}
				if (selectedImage == null) {
					Toast.makeText(this, "File not found", Toast.LENGTH_LONG).show();
					return;
				}
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				selectedImage.compress(Bitmap.CompressFormat.JPEG, 90, bao);
    
				new AsyncUploadFile().execute(
						getBaseContext(),
						new ByteArrayInputStream(bao.toByteArray()),
						(long) bao.size(), lastID);
				break;
			}
			
			case PIC_VIDEO: {// Выбор видео
				Uri selectedVideoUri;
				// Without extras the URI is parsed from the data string; a missing one just logs
				// and returns.
				if (intent.getExtras() == null) {
					String tempString = intent.getDataString();
					if (tempString == null) {
						Utils.LogE("CCCCCCCCCCCCCCCCCCCCCCC", "error");
						return;
					}
					selectedVideoUri = Uri.parse(tempString);

				} else {
					selectedVideoUri = intent.getData();
				}
				String filePath = queryFilePath(selectedVideoUri);
				if (filePath == null) {
					Toast.makeText(this, "File not found", Toast.LENGTH_LONG).show();
					return;
				}

				// Videos are streamed from the file with its length and an id of -1.
				try {
					File file = new File(filePath);
					new AsyncUploadFile().execute(
							getBaseContext(),
							new FileInputStream(file),
							file.length(), -1);
				} catch (FileNotFoundException ex) {
					Toast.makeText(this, "File not found",
							Toast.LENGTH_LONG).show();
				}
				break;
			}

			//музыка
			case PIC_AUDIO: {
				
				  
				Uri selectedAudioUri;
				
				if (intent.getExtras() == null) {
					String tempString = intent.getDataString();
					if (tempString == null) {
						Utils.LogE("CCCCCCCCCCCCCCCCCCCCCCC", "error");
						return;
					}
					selectedAudioUri = Uri.parse(tempString);

				} else {
					selectedAudioUri = intent.getData();
				}
				String filePath = queryFilePath(selectedAudioUri);
				if (filePath == null) {
					Toast.makeText(this, "File not found", Toast.LENGTH_LONG).show();
					return;
				}
				
				try {
					
					File file = new File(filePath);
							
							Log.i("!!!!", "filePath =  " + filePath);
							// Stores the last path segment as the file name; "/sdcard/Music/a.mp3"
							// gives "a.mp3", and a path with no slash is kept whole.
							AppConfig.fileName=filePath.substring(filePath.lastIndexOf("/")+1,filePath.length());
							Log.i("!!!!", "AppConfig.fileName " + AppConfig.fileName );
						
						new AsyncUploadFile().execute(
								getBaseContext(),
								new FileInputStream(file),
								file.length(), -1);
				} catch (FileNotFoundException ex) {
					Toast.makeText(this, "File not found",
							Toast.LENGTH_LONG).show();
				}
				break;
			}

			
			
			
			case MAKE_VIDEO: {
				Uri selectedVideoUri;
				if (intent.getExtras() == null) {
					String tempString = intent.getDataString();
					if (tempString == null) {
						Utils.LogE("CCCCCCCCCCCCCCCCCCCCCCC", "error");
						return;
					}
					selectedVideoUri = Uri.parse(tempString);

				} else {
					selectedVideoUri = intent.getData();
				}
				// A recorded video is read through a content resolver descriptor, whose length is
				// passed as the size. Any other exception, such as a null descriptor, is only
				// printed.
				try {
					AssetFileDescriptor fd = getContentResolver()
							.openAssetFileDescriptor(selectedVideoUri, "r");
					try {
						new AsyncUploadFile().execute(
								getBaseContext(),
								fd.createInputStream(),
								fd.getLength(), -1);
					} catch (FileNotFoundException ex) {
						Toast.makeText(this, "File not found",
								Toast.LENGTH_LONG).show();
					} catch (IOException ex) {
						Toast.makeText(this, "Bad file", Toast.LENGTH_LONG)
								.show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// A successful CHECKER result retries the start-up tab request.
			case CHECKER:
				loadInitData();
				break;
			}

		// Reached for every successful result that did not return early, after the upload was
		// started.
		super.onActivityResult(requestCode, resultCode, intent);

	}

	/** The file path that the media store holds for uri, or null when it has none. */
	private String queryFilePath(Uri uri) {
		// Only the first row is read; a null cursor, an empty result or a missing column all give
		// null, and the cursor is closed in every case.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
		int columnIndex = cursor == null || !cursor.moveToFirst() ? -1 : cursor.getColumnIndex(filePathColumn[0]);
		String filePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
		if (cursor != null) cursor.close();
		return filePath;
	}

	/**
	 * Inflates the loading overlay once and reuses it; the loading flag on the WebView stops it
	 * being added twice when pages and uploads overlap.
	 */
	private void startDownloading() {
		if (!mWebView.loading) {
			if (mLoadingView == null) {
				mLoadingView = LayoutInflater.from(this).inflate(
						R.layout.video_loading_progress, null);
				mLoadingView.setLayoutParams(new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				ImageView progressImageView = (ImageView) mLoadingView
						.findViewById(R.id.progress_image);
				progressImageView.setBackgroundResource(R.drawable.loader_anim);
				AnimationDrawable progressAnimation = (AnimationDrawable) progressImageView
						.getBackground();
				progressAnimation.start();
			}
			mWebView.loading = true;
			mWebView.getLayout().addView(mLoadingView);
		}
	}

	/**
	 * Removes the overlay only if it is showing, so extra calls do nothing.
	 */
	private void stopDownloading() {
		if (mWebView.loading) {
			mWebView.loading = false;
			mWebView.getLayout().removeView(mLoadingView);
		}
	}

	/**
	 * Called when the full-screen custom view closes; it brings back the tab bar and, if ads are
	 * on, the ad strip that onShowCustomView hid.
	 */
	public void onHideCustomView() {
		mTabWidget.setVisibility(View.VISIBLE);
		if (mAppData.isAdwhirlEnabled()) {
			adWhirlContainer.setVisibility(View.VISIBLE);
		}
	}

	public void onShowCustomView() {
		mTabWidget.setVisibility(View.GONE);
		if (mAppData.isAdwhirlEnabled()) {
			adWhirlContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the loading overlay while an upload runs. A non-null result is a URL to load; on null
	 * the message depends on AppConfig.FLAG_UL, "" for a general error and "1" for low memory, and
	 * any other value shows none.
	 */
	private class AsyncUploadFile extends AsyncUpload {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			stopDownloading();
			if (result != null) {
				mWebView.loadUrl(result);
			}  else {
				if ("".equals(AppConfig.FLAG_UL)) {
					Toast.makeText(WebActivity.this, "Error during upload", Toast.LENGTH_SHORT).show();
				}
				if ("1".equals(AppConfig.FLAG_UL)) 
				{
					Toast.makeText(WebActivity.this, "Not enough device memory to upload this video", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startDownloading();
		}
	}

	private class CustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("!!!!", "Override Url ? "+ url);
			String host = Uri.parse(url).getHost();

			if (url.startsWith("upload://")) {
				
				if(url.split("/").length==4)
				uploadFileDialog(Integer.parseInt(url.split("/")[3]));
				else
					uploadFileDialog(-1);

			} else if (url.contains(MenuConfig.MENU_URL)) {
				Log.i("!!!!", "dash url");
				mSlidingMenu.toggle();
			} 
			else if (isSiteUrl(url) || host != null && (host.matches("(.+\\.)?(vimeo|youtube)\\.com")
					|| internalUrl != null && host.equalsIgnoreCase(Uri.parse(internalUrl).getHost())))
			{	
				view.loadUrl(url);
			}
			else 
			{
				try
				{
					// Everything else opens in another app; if no app handles it, the exception is
					// only logged.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}
				catch (Exception e)
				{
					Log.i("!!!!", "intent act_v exception = " + e);
				}
				
			}
			
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			Log.i("!!!!", "current FLAG_SU =" +AppConfig.FLAG_Signup);		
			// FLAG_Signup is "1" on register, password request and login pages and "" elsewhere;
			// while it is "1", tab changes do not reload the page.
			if (url.contains("register") || url.contains("phpfoxer.php?do=/user/password/request")) {
				AppConfig.FLAG_Signup = "1";
			} else AppConfig.FLAG_Signup = "";
		
			if (url.contains("login")) {
				AppConfig.FLAG_Signup = "1";
			}
			
			Log.i("!!!!", "modified FLAG_SU " +AppConfig.FLAG_Signup);
			Log.i("!!!!", "URL started: " + url);
			super.onPageStarted(view, url, favicon);
			startDownloading();
			Utils.LogI("start load url", url);
			
			// Opening the login page clears history at once; the flag also makes onPageFinished
			// clear it again.
			if (url.contains("phpfoxer.php?do=/mobile/user/login")) {
				Log.i("!!!!", "On Page Started, Url has login path");
				needClearLoginHistoryEntry = true;
				mWebView.clearHistory();
				Utils.LogI(
						"history size",
						Integer.valueOf(mWebView.copyBackForwardList().getSize())
								.toString());
			} else if (url.contains("phpfoxer.php?do=/mobile/user/logout")) {
				// Logging out removes all cookies and history at the start of the load, and
				// needClearCookies repeats the removal when the login page finishes.
				Log.i("!!!!", "Logouting...");
				needClearCookies = true;
				CookieManager.getInstance().removeAllCookie();
				mWebView.clearHistory();
				Log.i("!!!!", "Logout ends");
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			
			SharedPreferences sPref = getSharedPreferences("isProfile",MODE_PRIVATE);
			
			String isProfile = sPref.getString("isProfile", "");
			
			Log.i("!!!!", "onPageFinished  isProfile = " + isProfile );
			AppConfig.FLAG_Notification="";
			
			// On photo pages, except a path with "mobile/photo//", swipes go to the page instead
			// of opening the menu.
			if (url.contains("mobile/photo") && !url.contains("mobile/photo//")) 
			{
				mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
				Log.i("!!!!", "SlidingMenu.TOUCHMODE_NONE");
			} else {
				Log.i("!!!!", "SlidingMenu.TOUCHMODE_FULLSCREEN");
				mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			}
			super.onPageFinished(view, url);
			stopDownloading();
			Utils.LogI("finish load url", url);
			
			
			// Scripts.HANDLE_URLS is run in every finished page.
			mWebView.loadUrl(Scripts.HANDLE_URLS);
			
			if (url.contains("phpfoxer.php?do=/mobile/user/login")) {
				needClearLoginHistoryEntry = true;
				mWebView.clearHistory();
				Utils.LogI(
						"history size",
						Integer.valueOf(mWebView.copyBackForwardList().getSize())
								.toString());
				if (needClearCookies) {
					CookieManager.getInstance().removeAllCookie();
					needClearCookies = false;
				}
			} else if (needClearLoginHistoryEntry
					|| url.endsWith("/phpfoxer.php")) {
				mWebView.clearHistory();
				Utils.LogI(
						"history size",
						Integer.valueOf(mWebView.copyBackForwardList().getSize())
								.toString());
				needClearLoginHistoryEntry = false;
			}
			internalUrl = null;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			if (url.contains("youtube")) {
				
			}
			super.onLoadResource(view, url);
		}

		/**
		 * id below 0 means video, 2 means audio, and any other value means photo; audio offers
		 * only picking from the phone, so the camera button is hidden. FLAG_MUSIC is "1" only for
		 * audio.
		 */
		private void uploadFileDialog(final int id) { 
            lastID= id;
			final Dialog dialog = new Dialog(WebActivity.this);
			dialog.setContentView(R.layout.pic_dialog);
			dialog.setCancelable(true);

			Button makeNew = (Button) dialog.findViewById(R.id.make_new);

			Button picOld = (Button) dialog.findViewById(R.id.pic_old);
			picOld.setText("Load from phone");

			if (id < 0) {
				dialog.setTitle("Upload video");
				makeNew.setText("Make new video");
				AppConfig.FLAG_MUSIC="0";
			} else if(id ==2) {
				dialog.setTitle("Upload audio");
				AppConfig.FLAG_MUSIC="1";
				makeNew.setVisibility(View.GONE);
			}
				else {
				dialog.setTitle("Upload photo");
				makeNew.setText("Make new photo");
				AppConfig.FLAG_MUSIC="0";
			}

			makeNew.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					reloadFlag = false;
					if (id < 0) {
						Intent video = new Intent(
								android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
						video.putExtra(
								android.provider.MediaStore.EXTRA_VIDEO_QUALITY,
								1);
						// EXTRA_VIDEO_QUALITY 1 asks the camera for high quality.
						startActivityForResult(video, MAKE_VIDEO);
					} else {   // Создание нового фото
						Intent photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes the photo to temp.jpg, the same file the MAKE_PHOTO
						// branch reads when no extras return.
						photo.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"temp.jpg")));
						startActivityForResult(photo, MAKE_PHOTO);
					}
					dialog.dismiss();
				}
			});
			picOld.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					reloadFlag = false;
					Intent gallery_intent = new Intent();
					gallery_intent.setAction(Intent.ACTION_PICK);
					if (id < 0) {  //загрузка видео
						gallery_intent.setType("video/*");
						startActivityForResult(Intent.createChooser(
								gallery_intent, "Select Video"), PIC_VIDEO);
					}
					else if(id ==2) //загрузка музыки
					{
						gallery_intent.setType("audio/*");
						// Audio uses ACTION_GET_CONTENT in place of the ACTION_PICK set above.
						gallery_intent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(Intent.createChooser(
								gallery_intent, "Select Audio"), PIC_AUDIO);
					}
					else //загрузка фото
					{
						gallery_intent.setType("image/*");
						startActivityForResult(Intent.createChooser(
								gallery_intent, "Select Picture"), PIC_PHOTO);
					}
					dialog.dismiss();
				}
			});
			dialog.show();
		}
    
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		    // Any load error replaces the page with the bundled error.html.
		    view.loadUrl("file:///android_asset/error.html");
		}
    
    
	}

	/**
	 * Closes the splash, then builds one tab per JSON object, using its position as tag, and
	 * starts an icon load for each. It ends with the hidden stub tab. Empty data or bad JSON,
	 * including a missing key in createTab, opens Checker for a CHECKER result instead.
	 */
	private class LoadInitData extends AsyncLoadJSON {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (splash != null)
			{
				splash.dismiss();
				splash = null;
			}
			
			if (result != null && result.length() > 0) {
				try {
					JSONArray jArray = new JSONArray(result);
					Utils.LogD("init data", jArray.toString());
					int n = jArray.length();
					for (int i = 0; i < n; ++i) {
						JSONObject currentTab = jArray.getJSONObject(i);
						mTabManager.createTab(currentTab, i);
						new LoadBitmap().execute("http://portal.example/" + currentTab.getString("image_press"),
								Integer.valueOf(i));
					}
					addStubbedTab();
					
					Intent regIntent = new Intent(
							"com.google.android.c2dm.intent.REGISTER");
					regIntent.putExtra("app", PendingIntent.getBroadcast(
							WebActivity.this, 0, new Intent(), 0));
					regIntent.putExtra("sender", "YOUR_SENDER_ID");
					startService(regIntent);
				} catch (JSONException e) {
					Toast.makeText(WebActivity.this, "Bad init data",
							Toast.LENGTH_SHORT).show();
					startActivityForResult(new Intent(WebActivity.this,
							Checker.class), CHECKER);
				}
			} else {
				Toast.makeText(WebActivity.this, "Error during load init data",
						Toast.LENGTH_SHORT).show();
				startActivityForResult(new Intent(WebActivity.this,
						Checker.class), CHECKER);
			}

		}
	}
	
	
	/**
	 * The stub tab is added last and its indicator hidden; selecting it leaves no visible tab
	 * selected, so TabManager.onTabChanged fires for any real tab the user touches.
	 */
	private void addStubbedTab() {
		mTabManager.createStubbedTab();
		int tabsCount = mTabWidget.getChildCount();
		mTabWidget.getChildAt(tabsCount - 1).setVisibility(View.GONE);
		mTabHost.setCurrentTabByTag(STUB_TAG);
	}
	
	private class LoadBitmap extends AsyncLoadBitmap {
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) { 
				StateListDrawable bgIcon = new StateListDrawable();
				bgIcon.addState(new int[] {}, new BitmapDrawable(result));
				ImageView icon = (ImageView) mTabWidget.getChildAt(index)
						.findViewById(R.id.icon);
				icon.setImageDrawable(bgIcon);
			}
		}
	}

	public void setMessagesNumber(String number) {
		mTabManager.updateMessagesTab(number);
	}


	/**
	 * Keeps each tab's tag and URL and turns tab selections into WebView actions. Every real
	 * selection ends by moving back to the stub tab, so touching the same tab again still fires
	 * onTabChanged.
	 */
	public static class TabManager implements TabHost.OnTabChangeListener {

		private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();

		private final TabHost mTabHost;

		private final WebActivity mActivity;

		public TabManager(WebActivity activity, TabHost tabHost) {
			mActivity = activity;
			mTabHost = tabHost;
			mTabHost.setOnTabChangedListener(this);
		}

		public void createTab(JSONObject obj, int tag) throws JSONException {
			String url = obj.getString("url");
			if (!url.equals("app://goback")) {
				url = "http://portal.example/" + url + AppConfig.getLangParam();
			}
			
			if (tag == 0) //КНОПКА МЕНЮ
			{
				url = MenuConfig.MENU_URL;
			}
				
			
			final String title = obj.getString("ttile");

			View tabview = mActivity.getLayoutInflater().inflate(
					R.layout.tabindicator, null);
			TextView mTitle = (TextView) tabview.findViewById(R.id.title);
			mTitle.setText(title);
			
			String messagesNumber = obj.getString("number");
			if(!messagesNumber.equals("0")&&!messagesNumber.equals(""))
			{
			TextView mMessagesNumber = (TextView) tabview.findViewById(R.id.number);
			mMessagesNumber.setText(messagesNumber);
			mMessagesNumber.setVisibility(View.VISIBLE);	
			}
			
			Log.i("!!!!", "creating tab with tag: " + Integer.toString(tag));
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(
					String.valueOf(tag)).setIndicator(tabview);
			addTab(tabSpec, url);
		}

		public void createStubbedTab() {
			View tabview = mActivity.getLayoutInflater().inflate(
					R.layout.tabindicator, null);
			final TabHost.TabSpec tabSpec = mTabHost.newTabSpec(STUB_TAG)
					.setIndicator(tabview);
			addTab(tabSpec, null);
		}
		
		/**
		 * Every tab gets a blank view from DummyTabFactory, since pages show in the shared
		 * WebView, not in tab content.
		 */
		private void addTab(TabHost.TabSpec tabSpec, String url) {
			tabSpec.setContent(new DummyTabFactory(mActivity));
			String tag = tabSpec.getTag();

			TabInfo info = new TabInfo(tag, url);
			mTabs.put(tag, info);
			mTabHost.addTab(tabSpec);
		}

		public void onTabChanged(String tag) {
			Log.i("!!!!", "Tab changed: " + tag);
			if (!tag.equals(STUB_TAG)) {
				TabInfo tab = mTabs.get(tag);
				if (tab.url.equals("app://goback")) {
					Log.i("!!!!", "Going back");
					mActivity.goBack();
				} else if (tab.url.contains(MenuConfig.MENU_URL)
						&& mActivity.url != null) {
					mActivity.mSlidingMenu.toggle();
				} else if (!tab.url.equals(mActivity.mWebView.getUrl())) {
					if (mActivity.url == null) {
						Log.i("!!!!", "AppConfig.INIT_URL: " + AppConfig.INIT_URL);
						mActivity.url = AppConfig.INIT_URL;
					} else {
						Log.i("!!!!", "else after AppConfig.INIT_URL");
						mActivity.url = tab.url;
					}
					if (!"1".equals(AppConfig.FLAG_Signup) && !"1".equals(AppConfig.FLAG_Notification)) { 
					mActivity.reloadPage();
					}
				}

				mTabHost.setCurrentTabByTag(STUB_TAG);
			}
		}
		
		/**
		 * The count always goes to the tab at position 2; "0" hides the badge but keeps its space,
		 * and any other string is shown as given.
		 */
		public void updateMessagesTab(String number) {
			Log.i("!!!!", "updateMessagesTab");
			int tabNumber = 2; // messages tab number
			TextView numberText = (TextView) mTabHost.getTabWidget()
					.getChildTabViewAt(tabNumber).findViewById(R.id.number);
			if (!number.equals("0")) {
				numberText.setText(number);
				numberText.setVisibility(View.VISIBLE);
			} else {
				numberText.setVisibility(View.INVISIBLE);
			}
		}

		static class DummyTabFactory implements TabHost.TabContentFactory {
			private final Context mContext;

			public DummyTabFactory(Context context) {
				mContext = context;
			}

			/**
			 * Each tab gets a zero-size blank view as content.
			 */
			public View createTabContent(String tag) {
				View v = new View(mContext);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		static final class TabInfo {
			public final String tag;
			public final String url;

			TabInfo(String _tag, String _url) {
				tag = _tag;
				url = _url;
			}
		}
	}
	
}
