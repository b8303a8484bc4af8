/*
 * Bridges a permission check to UpdateDialog: once all requested permissions are granted it starts
 * the APK download, while a partial grant does nothing.
 */
package com.rallenor.updatelibrary;

import com.rallenor.updatelibrary.utils.PermissionUtils;

import java.util.List;

class UpdateDialogPermissionListener implements PermissionUtils.CheckPermissionListener {
    final UpdateDialog dialog;

    UpdateDialogPermissionListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAllGranted(boolean requestNow) {
        dialog.goToDownloadCore();
    }

    @Override
    public void onPartlyGranted(List<String> permissionNames, boolean requestNow) {

    }
}
