/*
 * Gives typed access to the avatar-and-nickname editing layout, whose root is a ScrollView.
 * inflate builds the view tree and hands it to bind, which resolves four required children by ID.
 * bind throws NullPointerException naming the first missing one. The resulting binding holds the
 * root plus those four views.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretro.fish_detector_android.R;

public final class ActivityChangeUesrAvatarBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SimpleDraweeView activityChangeUserAvatarAvatar;

  @NonNull
  public final EditText activityChangeUserAvatarNicknameEdittext;

  @NonNull
  public final RelativeLayout activityChangeUserAvatarRlBack;

  @NonNull
  public final RelativeLayout activityChangeUserAvatarRlItemAvatar;

  /**
   * Private, so every instance comes from bind after all four lookups have succeeded.
   */
  private ActivityChangeUesrAvatarBinding(@NonNull ScrollView rootView,
      @NonNull SimpleDraweeView activityChangeUserAvatarAvatar,
      @NonNull EditText activityChangeUserAvatarNicknameEdittext,
      @NonNull RelativeLayout activityChangeUserAvatarRlBack,
      @NonNull RelativeLayout activityChangeUserAvatarRlItemAvatar) {
    this.rootView = rootView;
    this.activityChangeUserAvatarAvatar = activityChangeUserAvatarAvatar;
    this.activityChangeUserAvatarNicknameEdittext = activityChangeUserAvatarNicknameEdittext;
    this.activityChangeUserAvatarRlBack = activityChangeUserAvatarRlBack;
    this.activityChangeUserAvatarRlItemAvatar = activityChangeUserAvatarRlItemAvatar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root as a ScrollView rather than a plain View.
    return rootView;
  }

  @NonNull
  public static ActivityChangeUesrAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeUesrAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can resolve layout parameters, and attachment is
    // forced off. A true flag then adds the view manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_uesr_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeUesrAvatarBinding bind(@NonNull View rootView) {
    // id tracks the ID under test so the code after the labeled block can report which view was
    // missing.
    int id;
    missingId: {
      // Checks run in this order; if both the avatar and the nickname field are absent, only the
      // avatar's ID is reported because the first failure breaks out.
      id = R.id.activity_change_user_avatar_avatar;
      SimpleDraweeView activityChangeUserAvatarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeUserAvatarAvatar == null) {
        break missingId;
      }

      id = R.id.activity_change_user_avatar_nickname_edittext;
      EditText activityChangeUserAvatarNicknameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeUserAvatarNicknameEdittext == null) {
        break missingId;
      }

      id = R.id.activity_change_user_avatar_rl_back;
      RelativeLayout activityChangeUserAvatarRlBack = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeUserAvatarRlBack == null) {
        break missingId;
      }

      id = R.id.activity_change_user_avatar_rl_item_avatar;
      RelativeLayout activityChangeUserAvatarRlItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (activityChangeUserAvatarRlItemAvatar == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast to ScrollView throws
      // ClassCastException if the layout root has another type.
      return new ActivityChangeUesrAvatarBinding((ScrollView) rootView,
          activityChangeUserAvatarAvatar, activityChangeUserAvatarNicknameEdittext,
          activityChangeUserAvatarRlBack, activityChangeUserAvatarRlItemAvatar);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
