/*
 * Wraps a view tree whose root is a RelativeLayout and exposes its ImageView child as a typed
 * field. Both inflate overloads end in bind, which looks up the child by id. It either returns a
 * holder with every field filled or throws an exception that names the id it could not find, so
 * callers never get a half-filled holder.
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

public final class FragmentFishCircleOfFriendsListItemListItemPhotosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Points to the same object as rootView, because bind casts the root itself into this field
   * instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout activityEditNewsShowMenu;

  @NonNull
  public final ImageView fragmentFishCircleOfFriendsListItemListItemPhotos;

  private FragmentFishCircleOfFriendsListItemListItemPhotosBinding(
      @NonNull RelativeLayout rootView, @NonNull RelativeLayout activityEditNewsShowMenu,
      @NonNull ImageView fragmentFishCircleOfFriendsListItemListItemPhotos) {
    this.rootView = rootView;
    this.activityEditNewsShowMenu = activityEditNewsShowMenu;
    this.fragmentFishCircleOfFriendsListItemListItemPhotos = fragmentFishCircleOfFriendsListItemListItemPhotos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFishCircleOfFriendsListItemListItemPhotosBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Short form with no parent, so the inflated root gets no layout params from a parent and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFishCircleOfFriendsListItemListItemPhotosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view; if attachToParent is true, the view is added on the next line, and
    // a null parent then throws there.
    View root = inflater.inflate(R.layout.fragment_fish_circle_of_friends_list_item_list_item_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFishCircleOfFriendsListItemListItemPhotosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    RelativeLayout activityEditNewsShowMenu = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.fragment_fish_circle_of_friends_list_item_list_item_photos;
      ImageView fragmentFishCircleOfFriendsListItemListItemPhotos = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFishCircleOfFriendsListItemListItemPhotos == null) {
        break missingId;
      }

      return new FragmentFishCircleOfFriendsListItemListItemPhotosBinding((RelativeLayout) rootView,
          activityEditNewsShowMenu, fragmentFishCircleOfFriendsListItemListItemPhotos);
    }
    // Reached only through the break above. getResourceName turns the id still held in id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
