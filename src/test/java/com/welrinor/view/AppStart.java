/*
 * Renders the launcher screen once against the backend replacement, with native graphics so that
 * drawing fills a real bitmap. The main looper is pumped until news rows and banner dots both
 * exist, then for about another second. The decor view is then drawn to a PNG and its visible
 * texts are printed depth first.
 */
package com.welrinor.view;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welrinor.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start command (README), not a test: starts the backend replacement, launches the
 * launcher activity, waits for the home tab's data, writes target/app-start.png and prints the
 * texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		BackendServer.start();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView news = (ListView) activity.findViewById(R.id.welcome_framge2_list);
		View banners = activity.findViewById(R.id.point2_group);
		// Stops at the deadline or once both lists have entries; a timeout does not fail, so the
		// screenshot is written either way.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end
				&& (news.getCount() == 0 || ((ViewGroup) banners).getChildCount() == 0)) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Fifty idles with 20 ms sleeps leave about one second for work posted after the data
		// arrived.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		printTexts(root);
		System.out.println("screen written to target/app-start.png");
	}

	private static void printTexts(View view) {
		// A hidden view is skipped together with its whole subtree, so only visible texts are
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
