/*
 * Wraps a layout whose root is a LinearLayout and exposes its single TextView child as a typed
 * field. Both inflate overloads end in bind, which either builds the holder or throws an exception
 * that names the missing id.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class FragmentFishCircleOfFriendsListItemListItemTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentFishCircleOfFriendsListItemText;

  private FragmentFishCircleOfFriendsListItemListItemTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentFishCircleOfFriendsListItemText) {
    this.rootView = rootView;
    this.fragmentFishCircleOfFriendsListItemText = fragmentFishCircleOfFriendsListItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFishCircleOfFriendsListItemListItemTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Short form with no parent: the inflated root takes no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFishCircleOfFriendsListItemListItemTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params can be applied; attaching, when asked
    // for, is done by hand just below, and a null parent with attachToParent true fails at that
    // addView.
    View root = inflater.inflate(R.layout.fragment_fish_circle_of_friends_list_item_list_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFishCircleOfFriendsListItemListItemTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This is the only lookup, so any failure message names this one id.
      id = R.id.fragment_fish_circle_of_friends_list_item_text;
      TextView fragmentFishCircleOfFriendsListItemText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFishCircleOfFriendsListItemText == null) {
        break missingId;
      }

      // The root cast comes after the child check, so a root that holds the TextView but is not a
      // LinearLayout still fails here, with ClassCastException rather than the missing-view
      // message.
      return new FragmentFishCircleOfFriendsListItemListItemTextBinding((LinearLayout) rootView,
          fragmentFishCircleOfFriendsListItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
