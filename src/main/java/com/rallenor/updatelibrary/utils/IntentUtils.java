/*
 * Builds an intent that asks the system to install an APK, exposing the file through a
 * FileProvider content URI rather than a raw file path.
 */
package com.rallenor.updatelibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * 安装 apk 的 Intent, 文件经 FileProvider ("包名.fileProvider") 共享
     */
    public static Intent getInstallAppIntent(Context context, File file) {
        // The authority is the package name plus ".fileProvider" and must match a provider in the
        // manifest whose configured paths include the file, otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Grants whichever app handles the intent temporary read access to the URI, without which
        // it could not open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
