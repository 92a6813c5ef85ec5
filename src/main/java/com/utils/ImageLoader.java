/*
 * Decodes an image file at a reduced power-of-two sample size so the result stays near 480 by 800
 * pixels rather than at full size.
 */
package com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a picture file scaled down for upload.
 */
public class ImageLoader {

	private static final int MAX_WIDTH = 480;
	private static final int MAX_HEIGHT = 800;

	public static Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int sampleSize = 1;
		// Doubles the sample size while halving once more would still leave the width at least 480
		// or the height at least 800. For 1080x1920, sample 1 gives 540 and 960, so it grows to 2;
		// then 270 and 480 are both under the limits, so it stops and the decode is about 540x960.
		while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH
				|| options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(srcPath, options);
	}
}
