/*
 * Binds the fragment_photo_show layout: inflate builds the tree and passes its root to bind, which
 * requires one ImageView by ID and wraps it with the LinearLayout root; if the image is missing,
 * bind throws a NullPointerException naming the ID.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class FragmentPhotoShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentPhotoShowPhoto;

  private FragmentPhotoShowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentPhotoShowPhoto) {
    this.rootView = rootView;
    this.fragmentPhotoShowPhoto = fragmentPhotoShowPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind casts; the parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.fragment_photo_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoShowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // This is the only lookup, so it is the ID reported whenever the failure path runs.
      id = R.id.fragment_photo_show_photo;
      ImageView fragmentPhotoShowPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhotoShowPhoto == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentPhotoShowBinding((LinearLayout) rootView, fragmentPhotoShowPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
