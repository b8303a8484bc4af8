/*
 * Binds the privacy-policy layout, whose root is a ScrollView, and exposes its one required child,
 * a RelativeLayout back control. inflate always goes through bind, so a layout lacking that child
 * fails at inflation with a NullPointerException carrying its resource name, such as
 * com.miretro.fish_detector_android:id/activity_user_privacy_policy_back.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

/**
 * 隐私政策界面
 */
public final class ActivityUserPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout activityUserPrivacyPolicyBack;

  private ActivityUserPrivacyPolicyBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout activityUserPrivacyPolicyBack) {
    this.rootView = rootView;
    this.activityUserPrivacyPolicyBack = activityUserPrivacyPolicyBack;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved and the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; adding
    // happens afterwards only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_user_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_user_privacy_policy_back;
      RelativeLayout activityUserPrivacyPolicyBack = ViewBindings.findChildViewById(rootView, id);
      if (activityUserPrivacyPolicyBack == null) {
        break missingId;
      }

      // Succeeds only when the root really is a ScrollView; otherwise ClassCastException.
      return new ActivityUserPrivacyPolicyBinding((ScrollView) rootView,
          activityUserPrivacyPolicyBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
