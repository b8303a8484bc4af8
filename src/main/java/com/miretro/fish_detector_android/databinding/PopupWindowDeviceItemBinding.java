/*
 * Binds one device entry layout: a LinearLayout root holding text views for a device name, an IP
 * and a MAC. The inflate overloads create the view tree and pass it to bind. bind casts the root,
 * finds the three text views by id and throws on the first one absent, so every field of a
 * returned instance is non-null. The root is also exposed as popupWindowDeviceItem, the same
 * object getRoot returns.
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

public final class PopupWindowDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupWindowDeviceItem;

  @NonNull
  public final TextView popupWindowDeviceItemDeviceName;

  @NonNull
  public final TextView popupWindowDeviceItemIp;

  @NonNull
  public final TextView popupWindowDeviceItemMac;

  private PopupWindowDeviceItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupWindowDeviceItem,
      @NonNull TextView popupWindowDeviceItemDeviceName, @NonNull TextView popupWindowDeviceItemIp,
      @NonNull TextView popupWindowDeviceItemMac) {
    this.rootView = rootView;
    this.popupWindowDeviceItem = popupWindowDeviceItem;
    this.popupWindowDeviceItemDeviceName = popupWindowDeviceItemDeviceName;
    this.popupWindowDeviceItemIp = popupWindowDeviceItemIp;
    this.popupWindowDeviceItemMac = popupWindowDeviceItemMac;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params, so the
    // root's layout width and height attributes are not applied as params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params. The addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_window_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if all three text views exist.
      LinearLayout popupWindowDeviceItem = (LinearLayout) rootView;

      // The lookup order is name, IP, MAC. When several are missing, only the first is named in
      // the exception.
      id = R.id.popup_window_device_item_device_name;
      TextView popupWindowDeviceItemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowDeviceItemDeviceName == null) {
        break missingId;
      }

      id = R.id.popup_window_device_item_ip;
      TextView popupWindowDeviceItemIp = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowDeviceItemIp == null) {
        break missingId;
      }

      id = R.id.popup_window_device_item_mac;
      TextView popupWindowDeviceItemMac = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowDeviceItemMac == null) {
        break missingId;
      }

      return new PopupWindowDeviceItemBinding((LinearLayout) rootView, popupWindowDeviceItem,
          popupWindowDeviceItemDeviceName, popupWindowDeviceItemIp, popupWindowDeviceItemMac);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
