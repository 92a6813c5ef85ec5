// Stand-in for xUtils 2's HttpUtils (not served by any registry here): sends GET/POST requests and
// downloads files over HttpURLConnection on a background thread and delivers every callback on the
// main looper. Successful GET answers are cached per instance, keyed by URL, for the current expiry.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final int TIMEOUT_MILLIS = 15000;
    private static final long DEFAULT_CACHE_EXPIRY_MILLIS = 60000;
    private static final long LOADING_INTERVAL_NANOS = 100_000_000L;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The cache belongs to each instance, so a new HttpUtils starts empty. In xUtils the HTTP
     * cache is one static store shared by all instances.
     */
    private final Map<String, CachedAnswer> cache = new HashMap<>();
    private volatile long cacheExpiryMillis = DEFAULT_CACHE_EXPIRY_MILLIS;

    public HttpUtils() {
    }

    /** Sets how long, in milliseconds, later GET requests of this instance may use a cached answer. */
    public void configCurrentHttpCacheExpiry(long millis) {
        cacheExpiryMillis = millis;
    }

    public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Unlike xUtils, whose send returns an HttpHandler for cancelling and retries a failed request
     * by default, this stub returns nothing and tries once.
     */
    public void send(final HttpMethod method, String url, final RequestParams params,
            final RequestCallBack<String> callBack) {
        final boolean get = method == HttpMethod.GET;
        final String target = url;
        final long expiry = cacheExpiryMillis;
        if (get) {
            String cached = cachedAnswer(target, expiry);
            if (cached != null) {
                postSuccess(callBack, cached);
                return;
            }
        }
        EXECUTOR.execute(() -> {
            try {
                String body = request(method, target, get ? null : params);
                if (get && expiry > 0) {
                    storeAnswer(target, body);
                }
                postSuccess(callBack, body);
            } catch (HttpException e) {
                postFailure(callBack, e);
            }
        });
    }

    /** Writes the body of a GET of url to the file target, reporting progress through onLoading. */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        EXECUTOR.execute(() -> {
            File file = new File(target);
            boolean written = false;
            HttpURLConnection connection = null;
            try {
                connection = open(url, HttpMethod.GET);
                int status = connection.getResponseCode();
                if (!isSuccess(status)) {
                    throw statusFailure(connection, status);
                }
                long total = connection.getContentLengthLong();
                File parent = file.getAbsoluteFile().getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create directory " + parent);
                }
                written = true;
                try (InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(file)) {
                    postLoading(callBack, total, 0);
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    long lastPosted = System.nanoTime();
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        current += count;
                        long now = System.nanoTime();
                        if (now - lastPosted >= LOADING_INTERVAL_NANOS) {
                            postLoading(callBack, total, current);
                            lastPosted = now;
                        }
                    }
                    postLoading(callBack, total, current);
                }
                postSuccess(callBack, file);
            } catch (IOException e) {
                if (written) {
                    file.delete();
                }
                postFailure(callBack, new HttpException(e));
            } catch (HttpException e) {
                postFailure(callBack, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    private String request(HttpMethod method, String url, RequestParams params) throws HttpException {
        HttpURLConnection connection = null;
        try {
            connection = open(url, method);
            if (method == HttpMethod.POST) {
                writeBody(connection, params);
            }
            int status = connection.getResponseCode();
            if (!isSuccess(status)) {
                throw statusFailure(connection, status);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url, HttpMethod method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setUseCaches(false);
        connection.setRequestMethod(method.name());
        return connection;
    }

    private static boolean isSuccess(int status) {
        return status >= 200 && status < 300;
    }

    private static HttpException statusFailure(HttpURLConnection connection, int status) throws IOException {
        String reason = connection.getResponseMessage();
        return new HttpException("HTTP " + status + (reason == null ? "" : " " + reason));
    }

    private static void writeBody(HttpURLConnection connection, RequestParams params) throws IOException {
        List<Map.Entry<String, String>> strings = params == null
                ? Collections.<Map.Entry<String, String>>emptyList() : params.getStringParameters();
        List<Map.Entry<String, File>> files = params == null
                ? Collections.<Map.Entry<String, File>>emptyList() : params.getFileParameters();
        connection.setDoOutput(true);
        if (files.isEmpty()) {
            byte[] body = formEncode(strings).getBytes(StandardCharsets.UTF_8);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        } else {
            writeMultipart(connection, strings, files);
        }
    }

    /** Sends the string parts, then the file parts, each file streamed from disk. */
    private static void writeMultipart(HttpURLConnection connection, List<Map.Entry<String, String>> strings,
            List<Map.Entry<String, File>> files) throws IOException {
        String boundary = "----HttpUtilsBoundary" + UUID.randomUUID().toString().replace("-", "");
        List<Object> pieces = new ArrayList<>();
        for (Map.Entry<String, String> entry : strings) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            pieces.add(utf8("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + quoted(entry.getKey()) + "\"\r\n"
                    + "Content-Type: text/plain; charset=UTF-8\r\n\r\n"
                    + value + "\r\n"));
        }
        for (Map.Entry<String, File> entry : files) {
            File file = entry.getValue();
            if (file == null || !file.isFile()) {
                throw new FileNotFoundException("No file for part " + entry.getKey() + ": " + file);
            }
            pieces.add(utf8("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + quoted(entry.getKey())
                    + "\"; filename=\"" + quoted(file.getName()) + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n"));
            pieces.add(file);
            pieces.add(utf8("\r\n"));
        }
        pieces.add(utf8("--" + boundary + "--\r\n"));

        long length = 0;
        for (Object piece : pieces) {
            length += piece instanceof File ? ((File) piece).length() : ((byte[]) piece).length;
        }
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setFixedLengthStreamingMode(length);
        try (OutputStream out = connection.getOutputStream()) {
            for (Object piece : pieces) {
                if (piece instanceof File) {
                    try (InputStream in = new FileInputStream((File) piece)) {
                        copy(in, out);
                    }
                } else {
                    out.write((byte[]) piece);
                }
            }
        }
    }

    private static String formEncode(List<Map.Entry<String, String>> parameters) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            builder.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        return builder.toString();
    }

    /** Makes a name safe inside a quoted header value (quote and line breaks percent-encoded). */
    private static String quoted(String name) {
        return String.valueOf(name).replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    private String cachedAnswer(String url, long expiry) {
        synchronized (cache) {
            CachedAnswer answer = cache.get(url);
            if (answer == null) {
                return null;
            }
            if (System.currentTimeMillis() - answer.storedAt < expiry) {
                return answer.body;
            }
            cache.remove(url);
            return null;
        }
    }

    private void storeAnswer(String url, String body) {
        synchronized (cache) {
            cache.put(url, new CachedAnswer(body, System.currentTimeMillis()));
        }
    }

    private <T> void postSuccess(final RequestCallBack<T> callBack, final T result) {
        mainHandler.post(() -> callBack.onSuccess(new ResponseInfo<>(result)));
    }

    private void postFailure(final RequestCallBack<?> callBack, final HttpException error) {
        mainHandler.post(() -> callBack.onFailure(error, error.getMessage()));
    }

    private void postLoading(final RequestCallBack<?> callBack, final long total, final long current) {
        mainHandler.post(() -> callBack.onLoading(total, current, false));
    }

    private static final class CachedAnswer {
        final String body;
        final long storedAt;

        CachedAnswer(String body, long storedAt) {
            this.body = body;
            this.storedAt = storedAt;
        }
    }
}
