/*
 * Binds the activity_device_manager layout, whose root is a ScrollView, to five typed child
 * fields. inflate creates the tree and hands it to bind. bind resolves each child id under the
 * root and builds the object only if every one is found; otherwise it throws an exception naming
 * the first id that was not found.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class ActivityDeviceManagerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout activityDeviceManagerBack;

  @NonNull
  public final ImageView activityDeviceManagerBackground;

  @NonNull
  public final TextView activityDeviceManagerBackgroundTitle;

  @NonNull
  public final LinearLayout activityDeviceManagerContainer;

  /**
   * Only the RecyclerView itself is bound here. Nothing in this class sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView activityDeviceManagerList;

  private ActivityDeviceManagerBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout activityDeviceManagerBack,
      @NonNull ImageView activityDeviceManagerBackground,
      @NonNull TextView activityDeviceManagerBackgroundTitle,
      @NonNull LinearLayout activityDeviceManagerContainer,
      @NonNull RecyclerView activityDeviceManagerList) {
    this.rootView = rootView;
    this.activityDeviceManagerBack = activityDeviceManagerBack;
    this.activityDeviceManagerBackground = activityDeviceManagerBackground;
    this.activityDeviceManagerBackgroundTitle = activityDeviceManagerBackgroundTitle;
    this.activityDeviceManagerContainer = activityDeviceManagerContainer;
    this.activityDeviceManagerList = activityDeviceManagerList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is created without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so layout params can be built for the root. Attaching by hand
    // below keeps root as the inflated view rather than the parent the inflater would return.
    View root = inflater.inflate(R.layout.activity_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManagerBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here, skipping the return. id still names the view that was not
    // found.
    missingId: {
      id = R.id.activity_device_manager_back;
      RelativeLayout activityDeviceManagerBack = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerBack == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_background;
      ImageView activityDeviceManagerBackground = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerBackground == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_background_title;
      TextView activityDeviceManagerBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerBackgroundTitle == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_container;
      LinearLayout activityDeviceManagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerContainer == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_list;
      RecyclerView activityDeviceManagerList = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerList == null) {
        break missingId;
      }

      // Built only after all five children have been found.
      return new ActivityDeviceManagerBinding((ScrollView) rootView, activityDeviceManagerBack,
          activityDeviceManagerBackground, activityDeviceManagerBackgroundTitle,
          activityDeviceManagerContainer, activityDeviceManagerList);
    }
    // Example: if activity_device_manager_list is missing, the four earlier lookups succeeded, id
    // equals R.id.activity_device_manager_list, and the exception message ends with its
    // package:id/activity_device_manager_list resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
