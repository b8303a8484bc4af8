/*
 * Sends a form-encoded HTTP POST away from the main thread and delivers either the response text
 * or the failure back on the main thread. post starts one new thread per call, which runs doPost
 * and then posts a single callback through MAIN_HANDLER, the only state the calls share. doPost
 * encodes params into the body, opens the connection, writes the body with a fixed length and
 * treats any status outside the 2xx range as an IOException. It reads a successful reply fully
 * into memory as UTF-8 text.
 */
package com.rallenor.updatelibrary.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class HttpUtils {
    /**
     * Used for both connecting and reading, so a silent server fails each phase after 15 seconds
     * instead of holding the worker thread indefinitely.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever worker thread
     * finished the request.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private HttpUtils() {
    }

    public interface HttpListener {
        void onSuccess(String result);

        void onError(Exception e);
    }

    /**
     * 在工作线程中以表单 (application/x-www-form-urlencoded) 方式 POST, 结果回调在主线程
     *
     * @param headers 可为 null
     * @param params  可为 null
     */
    public static void post(final String url, final Map<String, String> headers, final Map<String, String> params,
                            final HttpListener listener) {
        // Each call gets its own thread, with no pool, no limit on concurrent requests and no way
        // to cancel one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = doPost(url, headers, params);
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            // The null check happens at delivery, so a null listener still sends
                            // the request and only drops the outcome.
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }, "HttpUtils-post").start();
    }

    /**
     * Blocks until the reply is read, so it must run off the main thread; it returns the body only
     * for 2xx statuses.
     */
    private static String doPost(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A separator goes only between pairs, in the map's iteration order; for example
                // {a=1, b="x y"} becomes a=1&b=x+y.
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are percent-encoded as UTF-8, and a null value is sent as an
                // empty value (key=) rather than skipped.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        // Null or empty params give a zero-length body, which is still posted.
        byte[] bodyBytes = body.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Set before the caller's headers, so a Content-Type entry in headers replaces it.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Uses the byte count rather than the character count, so multi-byte UTF-8 text gets
            // the right Content-Length and is streamed without buffering; this must precede
            // getOutputStream.
            conn.setFixedLengthStreamingMode(bodyBytes.length);
            OutputStream os = conn.getOutputStream();
            try {
                os.write(bodyBytes);
            } finally {
                os.close();
            }

            int code = conn.getResponseCode();
            // Any status outside 200–299, such as 304 or 500, fails with a message like "HTTP
            // 500", and the error body is never read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream is = conn.getInputStream();
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                // The reply is decoded as UTF-8 whatever charset the response declares.
                return new String(bos.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                is.close();
            }
        } finally {
            // Runs on every path, including thrown errors, so the connection is released even when
            // writing or reading fails.
            conn.disconnect();
        }
    }
}
