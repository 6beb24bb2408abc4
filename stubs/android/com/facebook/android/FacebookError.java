/* Stand-in for the Facebook SDK: the error a failed sign-in hands to the listener. */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
