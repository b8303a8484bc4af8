package com.miretro.fish_detector_android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.miretro.fish_detector_android.BaseApplication;

/**
 * Small string store over one private SharedPreferences file. A key that was never put reads
 * back as the text "NULL", which callers compare against.
 */
public class UtilSharedPreferences {
    private static final String PREFERENCES_NAME = "UtilSharedPreferences";
    private static final String NULL = "NULL";

    private final Context context;

    /**
     * Uses BaseApplication.applicationCtx, looked up when a value is read or written, so it may
     * be constructed before the application has started.
     */
    public UtilSharedPreferences() {
        this.context = null;
    }

    public UtilSharedPreferences(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences preferences() {
        Context ctx = context != null ? context : BaseApplication.applicationCtx;
        return ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return preferences().getString(key, NULL);
    }

    public void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
