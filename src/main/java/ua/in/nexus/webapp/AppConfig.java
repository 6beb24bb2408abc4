/*
 * Holds the site addresses and the mutable string flags that screens and background tasks read and
 * write as shared state. The request language is read from the default locale when the class loads
 * and changes only through updateLanguage(); getLangParam() gives it as a query parameter.
 */
package ua.in.nexus.webapp;

import java.util.Locale;

/**
 * Addresses of the site and the flags that the screens share.
 * The flags hold "1" when set and "" (or "0") when not.
 */
public final class AppConfig {

	/** The site's start page. */
	public static final String INIT_URL = "http://social-site.example/phpfoxer.php?do=/mobile/";

	/** Tab data for a density factor (0 ldpi .. 5 xxxhdpi). */
	private static final String INIT_DATA_URL = "http://portal.example/phpfoxer.php?do=/mobile/phpfoxer/tabs&density=%d";

	/** The site takes an uploaded file here and answers the address of its page. */
	public static final String UPLOAD_URL = "http://social-site.example/phpfoxer.php?do=/mobile/phpfoxer/upload";

	private static String language = Locale.getDefault().getLanguage();

	/** "1" while a sign-up, sign-in or password page is under way: a tab tap then reloads nothing. */
	public static String FLAG_Signup = "";
	/** "1" while the page of a notification is loading. */
	public static String FLAG_Notification = "";
	/** "1" when the last upload failed for want of memory, "" otherwise. */
	public static String FLAG_UL = "";
	/** "1" when the upload dialog is for audio. */
	public static String FLAG_MUSIC = "0";
	/** Name of the audio file being uploaded. */
	public static String fileName = "";

	private AppConfig() {
	}

	/**
	 * The result still carries the %d of INIT_DATA_URL, so String.format must fill in the density
	 * factor; with language "en" it ends "density=%d&lang=en".
	 */
	public static String getInitUrl() {
		return INIT_DATA_URL + getLangParam();
	}

	public static String getLangParam() {
		return "&lang=" + language;
	}

	/**
	 * Call after the device locale changes; addresses built earlier keep the old language.
	 */
	public static void updateLanguage() {
		language = Locale.getDefault().getLanguage();
	}
}
