/*
 * Converts a dp value to pixels using the display density, adding 0.5 before truncating so
 * positive results round to nearest: 10.3 dp at density 1.5 gives 15.95, then 15.
 */
package com.rallenor.updatelibrary.utils;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
