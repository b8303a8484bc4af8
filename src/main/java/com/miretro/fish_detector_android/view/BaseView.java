/*
 * Shared view contract: show a toast, toggle a loading indicator and expose its Context.
 */
package com.miretro.fish_detector_android.view;

import android.content.Context;

public interface BaseView {
    void showToast(String message);
    void showLoading();
    void hideLoading();
    Context getContext();
}
