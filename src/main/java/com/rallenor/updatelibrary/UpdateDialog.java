/*
 * Shows an update prompt and starts DownloadService when the user accepts. The constructor copies
 * the description, URL and version from an UpdateBean. show builds the dialog and records whether
 * the update is forced, and onResume relies on that flag and the stored dialog, so show must run
 * first. A forced dialog has no cancel button and cannot be dismissed by back or an outside touch.
 */
package com.rallenor.updatelibrary;

import android.app.Activity;
import android.content.Intent;

import com.rallenor.updatelibrary.dialog.CustomDialog;
import com.rallenor.updatelibrary.dialog.CustomDialogCloseable;

/**
 * 需要 {@link DownloadService}
 * 如果要使用强制更新, 需要复写 {@link Activity#onResume()} 方法, 在其中调用 {@link #onResume()}, 将更新对话框重新显示.
 * <pre>
 * &#064;Override
 *  protected void onResume() {
 *      super.onResume();
 *      if(mUpdateDialog != null) {
 *          mUpdateDialog.onResume();
 *      }
 *  }
 * </pre>
 */
public class UpdateDialog {
    private Activity context;
    private int icLauncherResId;
    private int icLauncherSmallResId;

    private String url;
    private String message;
    private String version;

    private boolean forceUpdate; // 是否需要强制更新
    private CustomDialog dialog;

    public UpdateDialog(Activity context, UpdateBean updateInfo, int icLauncherResId, int icLauncherSmallResId) {
        this.context = context;
        this.message = updateInfo.getBuildUpdateDescription();
        this.icLauncherResId = icLauncherResId;
        this.icLauncherSmallResId = icLauncherSmallResId;
        this.url = updateInfo.getDownloadURL();
        this.version = updateInfo.getBuildVersion();
    }

    /**
     * needForceUpdate comes from the caller, not from the UpdateBean passed to the constructor.
     */
    public CustomDialog show(boolean needForceUpdate) {
        this.forceUpdate = needForceUpdate;
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(context.getString(R.string.newUpdateAvailable) + " " + version);
        builder.setMessage(message);

        // 更新 Button
        builder.setPositiveButton(context.getString(R.string.dialogPositiveButton), new CustomDialog.OnClickListener() {
            @Override
            public void onClick(CustomDialogCloseable dialog, int which) {
                // Dismisses before starting the download, so a forced dialog stays hidden until
                // onResume shows it again.
                dialog.dialogDismiss();
                goToDownload();
            }
        });

        if (!needForceUpdate) {
            // 取消 Button
            builder.setNegativeButton(context.getString(R.string.dialogNegativeButton), new CustomDialog.OnClickListener() {
                @Override
                public void onClick(CustomDialogCloseable dialog, int which) {
                    dialog.dialogDismiss();
                }
            });
        }
        builder.setCancelable(!needForceUpdate);

        dialog = builder.createTwoButtonDialog();
        dialog.show();
        return dialog;
    }

    /**
     * 强制更新时, 若对话框已不在显示, 在 onResume 中将对话框再显示出来
     */
    public void onResume() {
        if (forceUpdate && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void goToDownload() {
        goToDownloadCore();
    }

    /**
     * Package-private so UpdateDialogPermissionListener in the same package can call it once
     * permissions are granted. The application context keeps the service intent independent of the
     * activity, and the icon ids travel as extras for the service's notification.
     */
    final void goToDownloadCore() {
        Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
        intent.putExtra(DownloadService.APK_DOWNLOAD_URL, url);
        intent.putExtra(DownloadService.IC, icLauncherResId);
        intent.putExtra(DownloadService.IC_SMALL, icLauncherSmallResId);
        context.startService(intent);
    }
}
