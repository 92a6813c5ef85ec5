/*
 * Shows a text as a short toast over the given context.
 */
package com.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class MyToast {

	public static void showShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
