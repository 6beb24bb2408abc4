/*
 * Stand-in for the AdWhirl ad library: the ad configuration is never fetched, so its expiry
 * timeout is only kept.
 */
package com.adwhirl;

public class AdWhirlManager {

	private static long configExpireTimeout;

	public static void setConfigExpireTimeout(long timeout) {
		configExpireTimeout = timeout;
	}
}
