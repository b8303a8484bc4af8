/*
 * Downloads a firmware image over HTTP and writes it to one fixed file. downloadOtaBinFile
 * enqueues an okhttp call, the worker thread streams the body to disk, and every outcome is posted
 * to the main-looper handler before the view is touched. Success passes the written file's path;
 * network errors, non-2xx answers, a missing body and write errors all end in postFailure and its
 * fixed message.
 */
package com.miretro.fish_detector_android.presenter;

import android.os.Handler;
import android.os.Looper;

import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.view.OtaFileView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a firmware file to BaseApplication.OTA_PATH + "OTA.bin". The key is the file's name on
 * the server, the last field of the firmware url (https://host/files/<key>).
 */
public class OtaFilePresenter {

    private static final String OTA_FILE_URL = "https://api.service.example/files/";

    /**
     * One static client is shared by every instance, so its connection pool and threads are reused
     * across downloads.
     */
    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient();

    /**
     * Posting through this main-looper handler moves results off okhttp's threads, so view is only
     * ever read and called on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OtaFileView<String> view;

    public void attachView(OtaFileView<String> view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void downloadOtaBinFile(String key) {
        Request request = new Request.Builder()
                .url(OTA_FILE_URL + key)
                .build();
        // okhttp runs the call and its callbacks on its own worker threads
        OK_HTTP_CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                postFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the body on every path, including the early return,
                // which releases the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        postFailure();
                        return;
                    }
                    // FileOutputStream truncates an existing file, so each download replaces the
                    // previous OTA.bin instead of appending to it.
                    File file = new File(BaseApplication.OTA_PATH + "OTA.bin");
                    File folder = file.getParentFile();
                    if (folder != null && !folder.exists()) {
                        folder.mkdirs();
                    }
                    try (InputStream inputStream = body.byteStream();
                         OutputStream outputStream = new FileOutputStream(file)) {
                        // Copies in 8 KB chunks so the whole image never sits in memory; write
                        // uses readBytes, not the buffer length, because the last read is usually
                        // short.
                        byte[] buffer = new byte[8192];
                        int readBytes;
                        while ((readBytes = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, readBytes);
                        }
                    }
                    // Kept as a final local so the Runnable can still use it after this callback
                    // returns.
                    final String path = file.getPath();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.onDownLoadOtaFileSuccess(path);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    postFailure();
                }
            }
        });
    }

    private void postFailure() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onDownLoadOtaFileFailure("OTA数据包下载失败");
                }
            }
        });
    }
}
