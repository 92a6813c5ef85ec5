// Stand-in for the Qiniu Android SDK's UploadManager (the real SDK asks a zone server over HTTPS, which
// cannot be replaced locally): puts bytes or a file's content with a multipart/form-data POST (parts
// token, key, file) to the upload host, on a background thread, and calls the handler on the main looper.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UploadManager {

    private static final String UPLOAD_URL = "http://upload.qiniup.com/";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "UploadManager");
        thread.setDaemon(true);
        return thread;
    });

    private final Configuration config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /**
     * The options argument is ignored here, and each upload makes one attempt to one host. The
     * Qiniu SDK applies UploadOptions (extra params, mime type, progress, cancellation) and
     * retries failed uploads as its Configuration allows.
     */
    public void put(final byte[] data, final String key, final String token,
            final UpCompletionHandler handler, UploadOptions options) {
        EXECUTOR.execute(() -> upload(data, null, key, token, handler));
    }

    public void put(final String filePath, final String key, final String token,
            final UpCompletionHandler handler, UploadOptions options) {
        EXECUTOR.execute(() -> upload(null, filePath == null ? null : new File(filePath), key, token, handler));
    }

    /** Uploads data, or else the content of file, and reports the outcome to handler. */
    private void upload(byte[] data, File file, String key, String token, UpCompletionHandler handler) {
        ResponseInfo info;
        JSONObject response = null;
        HttpURLConnection connection = null;
        try {
            if (data == null && (file == null || !file.isFile())) {
                throw new IOException("No file to upload: " + file);
            }
            String boundary = "----QiniuBoundary" + UUID.randomUUID().toString().replace("-", "");
            StringBuilder head = new StringBuilder();
            appendTextPart(head, boundary, "token", token);
            if (key != null) {
                appendTextPart(head, boundary, "key", key);
            }
            head.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(quoted(key == null ? "file" : key)).append("\"\r\n")
                    .append("Content-Type: application/octet-stream\r\n\r\n");
            byte[] headBytes = head.toString().getBytes(StandardCharsets.UTF_8);
            byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
            long contentLength = data != null ? data.length : file.length();

            connection = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
            // Only the two timeouts are read from the Configuration in this stub. The SDK also
            // takes its zone, chunk and retry settings from it.
            connection.setConnectTimeout(config.connectTimeout * 1000);
            connection.setReadTimeout(config.responseTimeout * 1000);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setFixedLengthStreamingMode(headBytes.length + contentLength + tailBytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(headBytes);
                if (data != null) {
                    out.write(data);
                } else {
                    try (InputStream in = new FileInputStream(file)) {
                        copy(in, out);
                    }
                }
                out.write(tailBytes);
            }

            int status = connection.getResponseCode();
            InputStream answer = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = "";
            if (answer != null) {
                try (InputStream in = answer) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    copy(in, bytes);
                    body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                }
            }
            response = parseJson(body);
            info = new ResponseInfo(status);
        } catch (IOException e) {
            info = new ResponseInfo(-1);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (handler == null) {
            return;
        }
        final ResponseInfo result = info;
        final JSONObject json = response;
        mainHandler.post(() -> handler.complete(key, result, json));
    }

    private static void appendTextPart(StringBuilder builder, String boundary, String name, String value) {
        builder.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n")
                .append(value == null ? "" : value).append("\r\n");
    }

    /** Makes a name safe inside a quoted header value (quote and line breaks percent-encoded). */
    private static String quoted(String name) {
        return name.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
    }

    private static JSONObject parseJson(String body) {
        try {
            return body.isEmpty() ? null : new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
