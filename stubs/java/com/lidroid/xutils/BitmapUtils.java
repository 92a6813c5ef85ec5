// Stand-in for xUtils 2's BitmapUtils (not served by any registry here): loads an image from an http(s)
// URL or a local file path on a background thread and shows it in an ImageView on the main looper.
// When a view is asked for several images, only the one asked for last is shown.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

    private static final int TIMEOUT_MILLIS = 15000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "BitmapUtils");
        thread.setDaemon(true);
        return thread;
    });

    /** The uri each view was last asked to display. */
    private static final Map<ImageView, String> LATEST = new WeakHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
    }

    /** Shows the image at uri in view; on failure the view is left unchanged. */
    public void display(final ImageView view, final String uri) {
        if (view == null || uri == null || uri.isEmpty()) {
            return;
        }
        synchronized (LATEST) {
            LATEST.put(view, uri);
        }
        EXECUTOR.execute(() -> {
            // Every call loads again: there is no memory or disk cache, unlike xUtils 2's
            // BitmapUtils, which caches bitmaps.
            final Bitmap bitmap = load(uri);
            if (bitmap == null) {
                return;
            }
            mainHandler.post(() -> {
                synchronized (LATEST) {
                    if (!uri.equals(LATEST.get(view))) {
                        return;
                    }
                }
                view.setImageBitmap(bitmap);
            });
        });
    }

    private static Bitmap load(String uri) {
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                byte[] data = download(uri);
                return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            File file = new File(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
            return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
