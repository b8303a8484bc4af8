package com.miretro.fish_detector_android;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * On a phone Retrofit hands every answer to the main thread; on the JVM under Robolectric it would
 * call back on OkHttp's threads, racing the screens' layout. This gives tests the phone's behaviour
 * (switched on for every test in robolectric.properties).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
