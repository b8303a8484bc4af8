// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk): not the library; written from this app's calls.
// Analytics services are not rebuilt: the calls are logged (when logging is enabled) and nothing
// is recorded or sent out of the app.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMConfigure";
    private static boolean logEnabled = false;

    public static void preInit(Context context, String appKey, String channel) {
        log("preInit appKey=" + appKey + " channel=" + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        log("init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        log("encrypt enabled=" + enabled);
    }

    private static void log(String message) {
        if (logEnabled) Log.d(TAG, message);
    }
}
