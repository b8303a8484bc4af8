/*
 * Generic user callbacks: success with or without a typed result, or a failure message.
 */
package com.miretro.fish_detector_android.view;

public interface UserView<T> extends BaseView{
    void onSuccess();
    void onSuccess(T object);
    void onFailure(String message);
}
