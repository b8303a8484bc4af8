/*
 * Inflates or wraps the R.layout.activity_edit_news layout and gives typed, non-null references to
 * its RelativeLayout root and eight descendant views. Both inflate overloads end in bind. bind
 * looks up each view by id before the private constructor runs, so a binding exists only when
 * every lookup succeeded. The root also fills the container field, so getRoot and
 * activityEditNewsContainer return the same RelativeLayout.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class ActivityEditNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activityChangeUserAvatarShowTvOk;

  @NonNull
  public final RelativeLayout activityEditNewsBack;

  /**
   * Same object as rootView, because bind assigns the root itself here instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout activityEditNewsContainer;

  @NonNull
  public final EditText activityEditNewsInput;

  @NonNull
  public final RecyclerView activityEditNewsListPhoto;

  @NonNull
  public final LinearLayout activityEditNewsShowLlCancel;

  @NonNull
  public final LinearLayout activityEditNewsShowLlChoosePhoto;

  @NonNull
  public final LinearLayout activityEditNewsShowLlMenu;

  @NonNull
  public final LinearLayout activityEditNewsShowLlTakePhoto;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityEditNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityChangeUserAvatarShowTvOk,
      @NonNull RelativeLayout activityEditNewsBack,
      @NonNull RelativeLayout activityEditNewsContainer, @NonNull EditText activityEditNewsInput,
      @NonNull RecyclerView activityEditNewsListPhoto,
      @NonNull LinearLayout activityEditNewsShowLlCancel,
      @NonNull LinearLayout activityEditNewsShowLlChoosePhoto,
      @NonNull LinearLayout activityEditNewsShowLlMenu,
      @NonNull LinearLayout activityEditNewsShowLlTakePhoto) {
    this.rootView = rootView;
    this.activityChangeUserAvatarShowTvOk = activityChangeUserAvatarShowTvOk;
    this.activityEditNewsBack = activityEditNewsBack;
    this.activityEditNewsContainer = activityEditNewsContainer;
    this.activityEditNewsInput = activityEditNewsInput;
    this.activityEditNewsListPhoto = activityEditNewsListPhoto;
    this.activityEditNewsShowLlCancel = activityEditNewsShowLlCancel;
    this.activityEditNewsShowLlChoosePhoto = activityEditNewsShowLlChoosePhoto;
    this.activityEditNewsShowLlMenu = activityEditNewsShowLlMenu;
    this.activityEditNewsShowLlTakePhoto = activityEditNewsShowLlTakePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so that the inflater can build layout params
    // for the root; attaching is done by the next step. When attachToParent is true, parent must
    // be non-null, or parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNewsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and then breaks out of this labeled block on a miss, so id
    // holds the first missing view's id when the block is left early. Reaching the return means
    // all seven lookups succeeded. Example: if the ok and back views are found but the input is
    // absent, the break leaves id equal to R.id.activity_edit_news_input.
    missingId: {
      id = R.id.activity_change_user_avatar_show_tv_ok;
      TextView activityChangeUserAvatarShowTvOk = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeUserAvatarShowTvOk == null) {
        break missingId;
      }

      id = R.id.activity_edit_news_back;
      RelativeLayout activityEditNewsBack = ViewBindings.findChildViewById(rootView, id);
      if (activityEditNewsBack == null) {
        break missingId;
      }

      // The root is the container, so this is a cast rather than a search; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout activityEditNewsContainer = (RelativeLayout) rootView;

      id = R.id.activity_edit_news_input;
      EditText activityEditNewsInput = ViewBindings.findChildViewById(rootView, id);
      if (activityEditNewsInput == null) {
        break missingId;
      }

      id = R.id.activity_edit_news_list_photo;
      RecyclerView activityEditNewsListPhoto = ViewBindings.findChildViewById(rootView, id);
      if (activityEditNewsListPhoto == null) {
        break missingId;
      }

      id = R.id.activity_edit_news_show_ll_cancel;
      LinearLayout activityEditNewsShowLlCancel = ViewBindings.findChildViewById(rootView, id);
      if (activityEditNewsShowLlCancel == null) {
        break missingId;
      }

      id = R.id.activity_edit_news_show_ll_choose_photo;
      LinearLayout activityEditNewsShowLlChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (activityEditNewsShowLlChoosePhoto == null) {
        break missingId;
      }

      id = R.id.activity_edit_news_show_ll_menu;
      LinearLayout activityEditNewsShowLlMenu = ViewBindings.findChildViewById(rootView, id);
      if (activityEditNewsShowLlMenu == null) {
        break missingId;
      }

      id = R.id.activity_edit_news_show_ll_take_photo;
      LinearLayout activityEditNewsShowLlTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (activityEditNewsShowLlTakePhoto == null) {
        break missingId;
      }

      return new ActivityEditNewsBinding((RelativeLayout) rootView, activityChangeUserAvatarShowTvOk,
          activityEditNewsBack, activityEditNewsContainer, activityEditNewsInput,
          activityEditNewsListPhoto, activityEditNewsShowLlCancel, activityEditNewsShowLlChoosePhoto,
          activityEditNewsShowLlMenu, activityEditNewsShowLlTakePhoto);
    }
    // Turns the numeric id into its resource name for the message. Only the first missing view is
    // reported, because the lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
