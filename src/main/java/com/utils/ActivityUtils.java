/*
 * Wraps the three ways the app opens a screen: a plain start, a start that also closes the caller,
 * and a start that passes one string extra.
 */
package com.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens with the few forms the app uses.
 */
public class ActivityUtils {

	public static void startActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	/**
	 * The caller is finished after the new screen is started, so it leaves the back stack and Back
	 * does not return to it.
	 */
	public static void startActivityAndFinish(Activity activity, Class<?> cls) {
		startActivity(activity, cls);
		activity.finish();
	}

	public static void startActivityForStringData(Activity activity, Class<?> cls, String name,
			String value) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(name, value);
		activity.startActivity(intent);
	}
}
