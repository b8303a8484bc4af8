/*
 * Reports an OTA file download, with a path on success or a message on failure.
 */
package com.miretro.fish_detector_android.view;

public interface OtaFileView<T> extends BaseView{

    void onDownLoadOtaFileSuccess(String path);
    void onDownLoadOtaFileFailure(String message);
}
