/*
 * Binds the grid_uiitem layout, which holds two TextViews and two ImageViews under a LinearLayout
 * root. inflate builds it, bind finds the four children by ID and the constructor stores them in
 * final fields. Lookups run in the order item_dec, item_enter, item_img, item_title, and the first
 * one absent stops the search and is named in a NullPointerException.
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

public final class GridUiitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDec;

  @NonNull
  public final ImageView itemEnter;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemTitle;

  /**
   * Private; bind is the only caller, once all four views are non-null.
   */
  private GridUiitemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemDec,
      @NonNull ImageView itemEnter, @NonNull ImageView itemImg, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemDec = itemDec;
    this.itemEnter = itemEnter;
    this.itemImg = itemImg;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridUiitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridUiitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; with attachToParent true the root is added by addView
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.grid_uiitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridUiitemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.item_dec;
      // A view with this ID that is not a TextView fails this assignment with ClassCastException
      // rather than the missing-ID message.
      TextView itemDec = ViewBindings.findChildViewById(rootView, id);
      if (itemDec == null) {
        break missingId;
      }

      id = R.id.item_enter;
      ImageView itemEnter = ViewBindings.findChildViewById(rootView, id);
      if (itemEnter == null) {
        break missingId;
      }

      id = R.id.item_img;
      ImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException even when every child is present.
      return new GridUiitemBinding((LinearLayout) rootView, itemDec, itemEnter, itemImg, itemTitle);
    }
    // id names the lookup that broke; for example, a missing item_img is reported by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
