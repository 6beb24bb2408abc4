package com.pridenia.mobile.app;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
