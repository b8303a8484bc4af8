/*
 * Binds R.layout.activity_edit_photo, a RelativeLayout root holding four views that bind finds by
 * id: two RelativeLayouts, a TextView and an ImageView. Both inflate overloads end in bind, which
 * checks the ids in a fixed order. It either builds the binding through the private constructor or
 * throws, naming the first id that was not found. No field aliases the root here;
 * activityEditPhotoRl is a child looked up by id.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class ActivityEditPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityEditPhotoBack;

  @NonNull
  public final TextView activityEditPhotoDelete;

  @NonNull
  public final ImageView activityEditPhotoPhoto;

  @NonNull
  public final RelativeLayout activityEditPhotoRl;

  private ActivityEditPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityEditPhotoBack, @NonNull TextView activityEditPhotoDelete,
      @NonNull ImageView activityEditPhotoPhoto, @NonNull RelativeLayout activityEditPhotoRl) {
    this.rootView = rootView;
    this.activityEditPhotoBack = activityEditPhotoBack;
    this.activityEditPhotoDelete = activityEditPhotoDelete;
    this.activityEditPhotoPhoto = activityEditPhotoPhoto;
    this.activityEditPhotoRl = activityEditPhotoRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup. If the photo view is missing, the break leaves id at
    // R.id.activity_edit_photo_photo, and the code after the block reports that name.
    missingId: {
      id = R.id.activity_edit_photo_back;
      RelativeLayout activityEditPhotoBack = ViewBindings.findChildViewById(rootView, id);
      if (activityEditPhotoBack == null) {
        break missingId;
      }

      id = R.id.activity_edit_photo_delete;
      TextView activityEditPhotoDelete = ViewBindings.findChildViewById(rootView, id);
      if (activityEditPhotoDelete == null) {
        break missingId;
      }

      id = R.id.activity_edit_photo_photo;
      ImageView activityEditPhotoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (activityEditPhotoPhoto == null) {
        break missingId;
      }

      id = R.id.activity_edit_photo_rl;
      RelativeLayout activityEditPhotoRl = ViewBindings.findChildViewById(rootView, id);
      if (activityEditPhotoRl == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed; a root of another type throws
      // ClassCastException.
      return new ActivityEditPhotoBinding((RelativeLayout) rootView, activityEditPhotoBack,
          activityEditPhotoDelete, activityEditPhotoPhoto, activityEditPhotoRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
