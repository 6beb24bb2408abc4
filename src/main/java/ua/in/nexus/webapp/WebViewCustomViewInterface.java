/*
 * HTML5WebView calls these after swapping the video and page frames.
 */
package ua.in.nexus.webapp;

/**
 * Told when a page shows its video full screen and when it leaves full screen.
 */
public interface WebViewCustomViewInterface {

	void onShowCustomView();

	void onHideCustomView();
}
