/*
 * Wraps the user-protocol layout: a ScrollView root plus one RelativeLayout back control, both
 * fixed once bind succeeds. Callers use inflate to create and optionally attach the view, or bind
 * on a view inflated elsewhere. Either path checks for the back control and throws a
 * NullPointerException naming its id when it is absent.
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

public final class ActivityUserProtocolBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout activityUserProtocolBack;

  private ActivityUserProtocolBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout activityUserProtocolBack) {
    this.rootView = rootView;
    this.activityUserProtocolBack = activityUserProtocolBack;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout parameters; attachToRoot false keeps root as the
    // layout's top view for bind.
    View root = inflater.inflate(R.layout.activity_user_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProtocolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_user_protocol_back;
      // The generic result is cast to RelativeLayout on assignment, so an id on a different view
      // class throws ClassCastException instead of taking the missing-id path.
      RelativeLayout activityUserProtocolBack = ViewBindings.findChildViewById(rootView, id);
      if (activityUserProtocolBack == null) {
        break missingId;
      }

      return new ActivityUserProtocolBinding((ScrollView) rootView, activityUserProtocolBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
