/*
 * Binds R.layout.activity_edit_news_list_photo, whose RelativeLayout root also fills the
 * activityEditNewsShowMenu field, plus one ImageView found by id. inflate hands the new tree to
 * bind, which either returns a complete binding or throws.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class ActivityEditNewsListPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activityEditNewsListPhotoItem;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout activityEditNewsShowMenu;

  private ActivityEditNewsListPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activityEditNewsListPhotoItem,
      @NonNull RelativeLayout activityEditNewsShowMenu) {
    this.rootView = rootView;
    this.activityEditNewsListPhotoItem = activityEditNewsListPhotoItem;
    this.activityEditNewsShowMenu = activityEditNewsShowMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNewsListPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNewsListPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added explicitly below; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_edit_news_list_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNewsListPhotoBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id that can reach the error path below is
    // R.id.activity_edit_news_list_photo_item.
    missingId: {
      id = R.id.activity_edit_news_list_photo_item;
      ImageView activityEditNewsListPhotoItem = ViewBindings.findChildViewById(rootView, id);
      if (activityEditNewsListPhotoItem == null) {
        break missingId;
      }

      // Cast of the root, which throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout activityEditNewsShowMenu = (RelativeLayout) rootView;

      return new ActivityEditNewsListPhotoBinding((RelativeLayout) rootView,
          activityEditNewsListPhotoItem, activityEditNewsShowMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
