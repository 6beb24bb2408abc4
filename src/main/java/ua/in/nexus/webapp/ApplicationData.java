/*
 * Keeps one instance, made when the class loads, so every screen going through getAppData() sees
 * the same ad switch and member id.
 */
package ua.in.nexus.webapp;

/**
 * State shared by the app's screens: whether ads are shown and which member is signed in.
 */
public class ApplicationData {

	private static final ApplicationData appData = new ApplicationData();

	private boolean adwhirlEnabled;

	/** The member id the page registered; 0 is nobody. */
	private int currentUser;

	public static ApplicationData getAppData() {
		return appData;
	}

	public boolean isAdwhirlEnabled() {
		return adwhirlEnabled;
	}

	public void setAdwhirlEnabled(boolean enabled) {
		adwhirlEnabled = enabled;
	}

	public void setCurrentUser(int userId) {
		currentUser = userId;
	}

	/**
	 * Any non-zero id counts as signed in, negative ones too; setCurrentUser(0) signs the member
	 * out.
	 */
	public boolean isUserPresent() {
		return currentUser != 0;
	}
}
