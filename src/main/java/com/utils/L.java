package com.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class L {

	/**
	 * Every log line carries this tag, so one filter shows all of the app's logs.
	 */
	private static final String TAG = "welrinor";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
