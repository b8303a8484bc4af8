/*
 * Downloads an APK on the IntentService worker thread from the URL in the intent extras, then
 * hands the saved file to AppUtils.installApp. onHandleIntent sets the notification manager and
 * icon ids before any notification is built. It then opens the connection and follows temporary
 * redirects, streams the body into the app cache directory, and posts progress to a single
 * low-importance notification. A failure or too many redirects cancels that notification and ends
 * without installing.
 */
package com.rallenor.updatelibrary;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.rallenor.updatelibrary.utils.AppUtils;
import com.rallenor.updatelibrary.utils.IntentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {
    public static final String APK_DOWNLOAD_URL = "url";
    private static final String TAG = DownloadService.class.getSimpleName();
    private static final int BUFFER_SIZE = 10 * 1024; // 10k
    public static final String IC = "IC";
    public static final String IC_SMALL = "IC_SMALL";

    /**
     * One fixed id, so each progress update replaces the same notification and clearNotification
     * removes it.
     */
    private final int NOTIFICATION_ID_DOWNLOAD = 2;
    private int icLauncherResId;
    private int icLauncherSmallResId;

    private NotificationManager mNotifyManager;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String serverPath = intent.getStringExtra(APK_DOWNLOAD_URL);
        // Missing icon extras default to 0. Both ids must be read before the first
        // makeNotification, which uses them for the small and large icons.
        icLauncherResId = intent.getIntExtra(IC, 0);
        icLauncherSmallResId = intent.getIntExtra(IC_SMALL, 0);

        FileOutputStream outStream = null;
        InputStream is = null;

        // 下载通知
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before a notification is posted to it. mNotifyManager has to be
        // assigned first because both helpers use it.
        makeChannel();
        makeNotification(0, false, null);

        try {
            URL url = new URL(serverPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();

            // 跟随重定向, 最多5次
            int redirectCount = 0;
            // Only 302 responses are followed. Each pass counts one redirect, so up to five are
            // followed; a sixth makes the count 6 and aborts.
            while (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                // 获取跳转后的地址
                String redirectUrl = conn.getHeaderField("Location");
                // 重新连接
                conn.disconnect();
                conn = (HttpURLConnection) new URL(redirectUrl).openConnection();
                conn.connect();
                redirectCount++;

                if (redirectCount > 5) {
                    Log.e(TAG, "重定向超过5次");
                    clearNotification();
                    return;
                }
            }

            // 获取下载文件的大小
            long length = conn.getContentLength();

            // 获取输入流
            is = conn.getInputStream();

            // 创建文件，文件夹，及输出流
            File appFileDir = getCacheDir();
            appFileDir.mkdirs();
            // The file name is the text after the last slash of the original URL, not the
            // redirected one; for example, a/b/app.apk gives app.apk. An older file with the same
            // name is deleted first.
            String appName = serverPath.substring(serverPath.lastIndexOf("/") + 1, serverPath.length());
            File file = new File(appFileDir, appName);
            if (file.exists()) {
                file.delete(); //删除已有文件
            }
            outStream = new FileOutputStream(file);

            // 用来记录已读取的文件长度
            long count = 0;
            // 上次下载进度
            int lastPercent = 0;

            // 每次读取的文件内容
            byte[] buffer = new byte[BUFFER_SIZE];
            // 每次读取的长度
            int readLen;

            // 从输入流中读取数据循环写入到输出流中
            while ((readLen = is.read(buffer)) != -1) {
                // 文件长度统计
                count += readLen;

                // 将缓存的数据写到输出流
                outStream.write(buffer, 0, readLen);
                // getContentLength is -1 when the server sends no length, so progress then stays
                // 0. Example: 1,230,000 of 2,000,000 bytes gives 123,000,000 / 2,000,000 = 61.
                // Because count is a long, multiplying by 100 does not overflow an int.
                int progress = length > 0 ? (int) (count * 100 / length) : 0;

                // 更新进度, 频率过高会导致界面卡顿, 控制频率
                if ((progress - lastPercent) >= 5 && progress <= 90) {
                    makeNotification(progress, false, null);
                    lastPercent = progress;
                }
            }

            Log.i(TAG, getString(R.string.download_success));
            clearNotification();
            AppUtils.installApp(file);

        } catch (Exception e) {
            Log.e(TAG, "download apk file error", e);
            // Clearing here keeps the ongoing notification from staying on screen after a failed
            // download.
            clearNotification();
        } finally {
            // Streams are closed in finally, so they are released on success, on failure and on
            // the early redirect return alike.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void makeChannel() {
        // 8.0以上需要创建channel
        NotificationChannel channel = new NotificationChannel("download_service_notification",
                "设备通知",
                NotificationManager.IMPORTANCE_LOW);

        channel.setShowBadge(false);
        // 创建通道等效于更新通道配置
        mNotifyManager.createNotificationChannel(channel);
    }

    /**
     * 生成或更新通知
     *
     * @param progress 进度
     * @param complete 是否完成
     * @param file     下载完成的安装文件, 可为 null
     */
    private void makeNotification(int progress, boolean complete, File file) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "download_service_notification")
                .setContentTitle(getString(getApplicationInfo().labelRes))
                .setSmallIcon(icLauncherSmallResId)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), icLauncherResId));

        // An incomplete call shows a bar out of 100 and stays ongoing. A complete call becomes
        // auto-cancel and, when given a file, opens the install intent on tap.
        if (!complete) {
            mBuilder.setContentText(getString(R.string.download_progress, progress));
            mBuilder.setProgress(100, progress, false);
        } else {
            mBuilder.setContentText(getString(R.string.download_success));
        }
        mBuilder.setAutoCancel(complete);
        mBuilder.setOngoing(!complete);
        mBuilder.setShowWhen(false);

        if (complete && file != null) {
            mBuilder.setContentIntent(PendingIntent.getActivity(this, 0, IntentUtils.getInstallAppIntent(this, file), PendingIntent.FLAG_UPDATE_CURRENT));
        }

        Notification notification = mBuilder.build();
        mNotifyManager.notify(NOTIFICATION_ID_DOWNLOAD, notification);
    }

    private void clearNotification() {
        mNotifyManager.cancel(NOTIFICATION_ID_DOWNLOAD);
    }
}
