/*
 * Reads the app's version name and hands an APK file to the system installer, both through the
 * Application from Utils.getApp, so neither needs an Activity.
 */
package com.rallenor.updatelibrary.utils;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppVersionName() {
        Application app = Utils.getApp();
        try {
            String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package also yields an empty string, so callers
            // never get null.
            return "";
        }
    }

    /**
     * 打开系统安装界面, 可在非 Activity 环境 (如 Service 的工作线程) 中调用
     */
    public static void installApp(File file) {
        Application app = Utils.getApp();
        Intent intent = IntentUtils.getInstallAppIntent(app, file);
        // Android requires this flag when an activity is started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }
}
