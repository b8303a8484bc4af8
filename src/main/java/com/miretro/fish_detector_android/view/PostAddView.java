/*
 * Reports adding a post, with a message on success or on failure.
 */
package com.miretro.fish_detector_android.view;

public interface PostAddView extends BaseView{
    void onPostAddSuccess(String message);
    void onPostAddFailure(String message);
}
