/*
 * Reports an OSS token request, with a typed result on success or a message on failure.
 */
package com.miretro.fish_detector_android.view;

public interface OssTokenView<T> extends BaseView{
    void onGetOssTokenSuccess(T object);
    void onGetOssTokenFailure(String message);
}
