/* Stand-in for the Facebook SDK: the error when the sign-in screen cannot be shown. */
package com.facebook.android;

public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
