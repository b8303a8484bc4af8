/*
 * Gives the user-manual screen typed access to its back control, with a ScrollView as the root
 * that getRoot returns. The inflate overloads inflate the layout unattached, optionally add it to
 * a parent, and hand the result to bind, which must find the back control before any instance
 * exists.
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

public final class ActivityUserManualBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout activityUserManualBack;

  private ActivityUserManualBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout activityUserManualBack) {
    this.rootView = rootView;
    this.activityUserManualBack = activityUserManualBack;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's own root for bind;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserManualBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup yields null, the break skips the return, and the message reports the resource
    // name of the id held in id.
    missingId: {
      id = R.id.activity_user_manual_back;
      RelativeLayout activityUserManualBack = ViewBindings.findChildViewById(rootView, id);
      if (activityUserManualBack == null) {
        break missingId;
      }

      // Casting fails if the layout's top element is not a ScrollView.
      return new ActivityUserManualBinding((ScrollView) rootView, activityUserManualBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
