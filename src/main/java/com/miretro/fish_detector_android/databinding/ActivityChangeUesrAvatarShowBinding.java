/*
 * Gives typed access to the avatar preview layout, whose root is a RelativeLayout, through nine
 * view fields. Eight of those fields are found by ID and one is the root itself. inflate creates
 * the tree, and bind checks that each required child exists, throwing NullPointerException with
 * the first missing ID's name. activityChangeUserAvatarShowContainer is never looked up, so it and
 * getRoot() return the same object.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretro.fish_detector_android.R;

public final class ActivityChangeUesrAvatarShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView activityChangeUserAvatarShowAvatar;

  /**
   * Same object as the root view, exposed as its own field.
   */
  @NonNull
  public final RelativeLayout activityChangeUserAvatarShowContainer;

  @NonNull
  public final LinearLayout activityChangeUserAvatarShowLlCancel;

  @NonNull
  public final LinearLayout activityChangeUserAvatarShowLlChoosePhoto;

  @NonNull
  public final LinearLayout activityChangeUserAvatarShowLlMenu;

  @NonNull
  public final LinearLayout activityChangeUserAvatarShowLlTakePhoto;

  @NonNull
  public final RelativeLayout activityChangeUserAvatarShowRlBack;

  @NonNull
  public final RelativeLayout activityChangeUserAvatarShowRlShowMenu;

  @NonNull
  public final TextView activityChangeUserAvatarShowTvOk;

  private ActivityChangeUesrAvatarShowBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView activityChangeUserAvatarShowAvatar,
      @NonNull RelativeLayout activityChangeUserAvatarShowContainer,
      @NonNull LinearLayout activityChangeUserAvatarShowLlCancel,
      @NonNull LinearLayout activityChangeUserAvatarShowLlChoosePhoto,
      @NonNull LinearLayout activityChangeUserAvatarShowLlMenu,
      @NonNull LinearLayout activityChangeUserAvatarShowLlTakePhoto,
      @NonNull RelativeLayout activityChangeUserAvatarShowRlBack,
      @NonNull RelativeLayout activityChangeUserAvatarShowRlShowMenu,
      @NonNull TextView activityChangeUserAvatarShowTvOk) {
    this.rootView = rootView;
    this.activityChangeUserAvatarShowAvatar = activityChangeUserAvatarShowAvatar;
    this.activityChangeUserAvatarShowContainer = activityChangeUserAvatarShowContainer;
    this.activityChangeUserAvatarShowLlCancel = activityChangeUserAvatarShowLlCancel;
    this.activityChangeUserAvatarShowLlChoosePhoto = activityChangeUserAvatarShowLlChoosePhoto;
    this.activityChangeUserAvatarShowLlMenu = activityChangeUserAvatarShowLlMenu;
    this.activityChangeUserAvatarShowLlTakePhoto = activityChangeUserAvatarShowLlTakePhoto;
    this.activityChangeUserAvatarShowRlBack = activityChangeUserAvatarShowRlBack;
    this.activityChangeUserAvatarShowRlShowMenu = activityChangeUserAvatarShowRlShowMenu;
    this.activityChangeUserAvatarShowTvOk = activityChangeUserAvatarShowTvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This root RelativeLayout is identical to activityChangeUserAvatarShowContainer.
    return rootView;
  }

  @NonNull
  public static ActivityChangeUesrAvatarShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeUesrAvatarShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off, and the optional parent only lends layout parameters. When
    // attachToParent is true the view is added afterwards, so parent must then be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_change_uesr_avatar_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeUesrAvatarShowBinding bind(@NonNull View rootView) {
    // id holds the ID being checked, so after a break the code below the labeled block knows which
    // lookup failed.
    int id;
    missingId: {
      id = R.id.activity_change_user_avatar_show_avatar;
      // The generic lookup casts its result to the declared type, so an ID whose XML widget has a
      // different class throws ClassCastException here instead of reaching the null check.
      SimpleDraweeView activityChangeUserAvatarShowAvatar = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeUserAvatarShowAvatar == null) {
        break missingId;
      }

      // The container is the root cast to RelativeLayout, not a child lookup, so id is not
      // updated. The cast throws ClassCastException if the root has another type.
      RelativeLayout activityChangeUserAvatarShowContainer = (RelativeLayout) rootView;

      // The remaining lookups run in ID order; a layout lacking both ll_menu and tv_ok reports
      // only ll_menu, since the first break ends the block.
      id = R.id.activity_change_user_avatar_show_ll_cancel;
      LinearLayout activityChangeUserAvatarShowLlCancel = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeUserAvatarShowLlCancel == null) {
        break missingId;
      }

      id = R.id.activity_change_user_avatar_show_ll_choose_photo;
      LinearLayout activityChangeUserAvatarShowLlChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeUserAvatarShowLlChoosePhoto == null) {
        break missingId;
      }

      id = R.id.activity_change_user_avatar_show_ll_menu;
      LinearLayout activityChangeUserAvatarShowLlMenu = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeUserAvatarShowLlMenu == null) {
        break missingId;
      }

      id = R.id.activity_change_user_avatar_show_ll_take_photo;
      LinearLayout activityChangeUserAvatarShowLlTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeUserAvatarShowLlTakePhoto == null) {
        break missingId;
      }

      id = R.id.activity_change_user_avatar_show_rl_back;
      RelativeLayout activityChangeUserAvatarShowRlBack = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeUserAvatarShowRlBack == null) {
        break missingId;
      }

      id = R.id.activity_change_user_avatar_show_rl_show_menu;
      RelativeLayout activityChangeUserAvatarShowRlShowMenu = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeUserAvatarShowRlShowMenu == null) {
        break missingId;
      }

      id = R.id.activity_change_user_avatar_show_tv_ok;
      TextView activityChangeUserAvatarShowTvOk = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeUserAvatarShowTvOk == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is cast again for the rootView
      // field, so the root field and the container field refer to one object.
      return new ActivityChangeUesrAvatarShowBinding((RelativeLayout) rootView,
          activityChangeUserAvatarShowAvatar, activityChangeUserAvatarShowContainer,
          activityChangeUserAvatarShowLlCancel, activityChangeUserAvatarShowLlChoosePhoto,
          activityChangeUserAvatarShowLlMenu, activityChangeUserAvatarShowLlTakePhoto,
          activityChangeUserAvatarShowRlBack, activityChangeUserAvatarShowRlShowMenu,
          activityChangeUserAvatarShowTvOk);
    }
    // Converts the failing integer ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
