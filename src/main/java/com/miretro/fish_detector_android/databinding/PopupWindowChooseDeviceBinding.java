/*
 * Binds the popup_window_choose_device layout: a ScrollView root holding a RecyclerView. inflate
 * builds the tree and passes its root to bind, which takes the root by cast as both rootView and
 * popupWindowChooseDevice, then requires the RecyclerView by ID.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class PopupWindowChooseDeviceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same ScrollView as rootView, exposed publicly while rootView stays private.
   */
  @NonNull
  public final ScrollView popupWindowChooseDevice;

  @NonNull
  public final RecyclerView popupWindowDeviceItem;

  private PopupWindowChooseDeviceBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView popupWindowChooseDevice, @NonNull RecyclerView popupWindowDeviceItem) {
    this.rootView = rootView;
    this.popupWindowChooseDevice = popupWindowChooseDevice;
    this.popupWindowDeviceItem = popupWindowDeviceItem;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowChooseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params only; if attachToParent is true, addView below needs
    // it to be non-null.
    View root = inflater.inflate(R.layout.popup_window_choose_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowChooseDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // Cast before any lookup and outside the null checks, so a root that is not a ScrollView
      // fails with ClassCastException and never reaches the missing-ID message.
      ScrollView popupWindowChooseDevice = (ScrollView) rootView;

      id = R.id.popup_window_device_item;
      RecyclerView popupWindowDeviceItem = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowDeviceItem == null) {
        break missingId;
      }

      return new PopupWindowChooseDeviceBinding((ScrollView) rootView, popupWindowChooseDevice,
          popupWindowDeviceItem);
    }
    // id can only be popup_window_device_item here, since that is the single lookup that can
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
