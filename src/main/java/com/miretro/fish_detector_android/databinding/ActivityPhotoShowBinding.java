/*
 * Builds and checks the view tree for the photo-show screen. Both inflate methods create the
 * activity_photo_show layout and pass it to bind. bind looks up three required child ids in a
 * fixed order. It then either wraps the root and those views in a new instance or throws, naming
 * the first id it did not find.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.miretro.fish_detector_android.R;

public final class ActivityPhotoShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityPhotoShowBack;

  @NonNull
  public final RelativeLayout activityPhotoShowRl;

  @NonNull
  public final ViewPager2 activityPhotoShowViewpager2;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the three
   * views is null.
   */
  private ActivityPhotoShowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityPhotoShowBack, @NonNull RelativeLayout activityPhotoShowRl,
      @NonNull ViewPager2 activityPhotoShowViewpager2) {
    this.rootView = rootView;
    this.activityPhotoShowBack = activityPhotoShowBack;
    this.activityPhotoShowRl = activityPhotoShowRl;
    this.activityPhotoShowViewpager2 = activityPhotoShowViewpager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root. bind needs that root, so attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_photo_show, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoShowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_photo_show_back;
      RelativeLayout activityPhotoShowBack = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoShowBack == null) {
        break missingId;
      }

      id = R.id.activity_photo_show_rl;
      RelativeLayout activityPhotoShowRl = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoShowRl == null) {
        break missingId;
      }

      id = R.id.activity_photo_show_viewpager2;
      ViewPager2 activityPhotoShowViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoShowViewpager2 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPhotoShowBinding((RelativeLayout) rootView, activityPhotoShowBack,
          activityPhotoShowRl, activityPhotoShowViewpager2);
    }
    // Only a break reaches this line, so id holds the missing id. For example, if the back and rl
    // views exist but the viewpager2 is absent, the message names activity_photo_show_viewpager2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
