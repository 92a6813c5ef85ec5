package com.utils;

import android.content.Context;

/**
 * Caches a server answer under its URL, so a screen can show it before the next load.
 */
public class CacheUtils {

	public static void setCache(String url, String json, Context context) {
		// The URL itself is the preference key, so each URL keeps one answer and a new save
		// replaces the old one.
		PrefUtils.setString(context, url, json);
	}

	public static String getCache(String url, Context context) {
		// Returns null when nothing was cached.
		return PrefUtils.getString(context, url, null);
	}
}
