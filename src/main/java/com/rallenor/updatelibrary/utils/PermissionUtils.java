/*
 * Holds only a callback interface for a permission check, with one method for the fully granted
 * outcome and one receiving the names not granted; both report whether the grant came from the
 * request just made.
 */
package com.rallenor.updatelibrary.utils;

import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public interface CheckPermissionListener {
        /**
         * @param requestNow 是否是本次请求后才授予
         */
        void onAllGranted(boolean requestNow);

        /**
         * @param permissionNames 未授予的权限
         */
        void onPartlyGranted(List<String> permissionNames, boolean requestNow);
    }
}
