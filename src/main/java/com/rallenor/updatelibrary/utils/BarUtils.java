/*
 * Reads the navigation bar height from the framework's own dimension resource.
 */
package com.rallenor.updatelibrary.utils;

import android.content.res.Resources;

public final class BarUtils {
    private BarUtils() {
    }

    /**
     * 导航栏高度 (px), 取不到时为 0
     */
    public static int getNavBarHeight() {
        Resources resources = Resources.getSystem();
        // getIdentifier returns 0 when no such resource exists, giving a height of 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
