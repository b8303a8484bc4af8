/*
 * Keeps the Application in a static field set by init and offers two window queries: whether a
 * navigation bar is shown, by comparing the display's real size with the size apps get, and
 * whether the activity's window carries the fullscreen flag.
 */
package com.rallenor.updatelibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public final class Utils {
    /**
     * Null until init runs; getApp returns whatever is stored, so calls before init get null.
     */
    private static Application sApp;

    private Utils() {
    }

    /**
     * 在 Application.onCreate 中调用, 之后 {@link #getApp()} 才可用
     */
    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    /**
     * 导航栏是否显示: 屏幕真实尺寸大于应用可用尺寸
     */
    public static boolean isShowNavBar(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A missing window service gives false instead of failing.
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point realSize = new Point();
        Point size = new Point();
        display.getRealSize(realSize);
        display.getSize(size);
        // A difference on either axis counts, e.g. real 1080x2340 against app 1080x2214 returns
        // true.
        return realSize.x != size.x || realSize.y != size.y;
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
