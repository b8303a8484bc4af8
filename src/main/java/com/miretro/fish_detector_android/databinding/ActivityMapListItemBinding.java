/*
 * Binds one row of the map list: a LinearLayout holding a photo, a title and a distance text.
 * inflate builds R.layout.activity_map_list_item and hands the root to bind. bind finds the three
 * views by id and throws, naming the first missing one. Each row gets its own binding holding
 * references to that row's views.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class ActivityMapListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The distance and the title are both TextView fields, so a caller fills each one by setting
   * text on this reference.
   */
  @NonNull
  public final TextView activityMapListItemDistance;

  @NonNull
  public final ImageView activityMapListItemPhoto;

  @NonNull
  public final TextView activityMapListItemTitle;

  private ActivityMapListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityMapListItemDistance,
      @NonNull ImageView activityMapListItemPhoto, @NonNull TextView activityMapListItemTitle) {
    this.rootView = rootView;
    this.activityMapListItemDistance = activityMapListItemDistance;
    this.activityMapListItemPhoto = activityMapListItemPhoto;
    this.activityMapListItemTitle = activityMapListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the list as parent with attachToRoot false gives the row the parent's layout params,
    // leaving actual attachment to whoever owns the parent.
    View root = inflater.inflate(R.layout.activity_map_list_item, parent, false);
    // When true, the parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run distance, photo, title; the first null breaks out and leaves id on that lookup's
    // id.
    missingId: {
      id = R.id.activity_map_list_item_distance;
      TextView activityMapListItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (activityMapListItemDistance == null) {
        break missingId;
      }

      id = R.id.activity_map_list_item_photo;
      // Example: with the photo missing, the distance lookup has passed, id holds
      // activity_map_list_item_photo, and the title lookup never runs.
      ImageView activityMapListItemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (activityMapListItemPhoto == null) {
        break missingId;
      }

      id = R.id.activity_map_list_item_title;
      TextView activityMapListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityMapListItemTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityMapListItemBinding((LinearLayout) rootView, activityMapListItemDistance,
          activityMapListItemPhoto, activityMapListItemTitle);
    }
    // Reached only through a break; the resource name for id makes the message identify the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
