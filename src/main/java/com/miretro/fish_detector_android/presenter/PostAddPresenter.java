/*
 * Hands the nine post fields to PostModel.addPost unchanged and in order, then forwards its
 * success message or error text to the view. Both are skipped when no view is attached.
 */
package com.miretro.fish_detector_android.presenter;

import com.miretro.fish_detector_android.callback.Callback;
import com.miretro.fish_detector_android.model.Post.PostModel;
import com.miretro.fish_detector_android.view.PostAddView;

/**
 * Sends a new post through PostModel and reports the result to the attached view.
 */
public class PostAddPresenter {

    /**
     * Cleared by detachView; both callbacks test it when they fire, so a result that arrives after
     * the screen has gone is dropped.
     */
    private PostAddView view;

    public void attachView(PostAddView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void addPost(String sessionToken, String user, String text, String html, String media,
                        String lat, String lon, String city, String address) {
        PostModel.addPost(sessionToken, user, text, html, media, lat, lon, city, address, new Callback<String>() {
            @Override
            public void onSuccess(String message) {
                if (view != null) {
                    view.onPostAddSuccess(message);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onPostAddFailure(error);
                }
            }
        });
    }
}
