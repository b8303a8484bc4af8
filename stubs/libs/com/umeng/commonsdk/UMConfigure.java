// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk): not the library; written from this app's calls.
// Analytics services are not rebuilt: preInit and init are logged, the other calls only when
// logging is enabled; nothing is recorded or sent out of the app.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMConfigure";
    private static boolean logEnabled = false;

    public static void preInit(Context context, String appKey, String channel) {
        Log.i(TAG, "preInit appKey=" + appKey + " channel=" + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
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
