/*
 * Binds one list row, the activity_device_manager_list_item layout, to typed fields. The row's
 * root is a RelativeLayout that is also exposed as the container field, and sixteen TextViews are
 * found by id beneath it. inflate creates the row and calls bind. bind checks each TextView in a
 * fixed order, builds the object only when all are present, and otherwise throws an exception
 * naming the first id not found. Nothing here fills the views; it only gives other code typed
 * access to them.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class ActivityDeviceManagerListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Most rows are bound as a pair of TextViews, one named with Title and one holding the value.
   * Each view in a pair is looked up and checked on its own.
   */
  @NonNull
  public final TextView activityDeviceManagerListItemBattTitle;

  @NonNull
  public final TextView activityDeviceManagerListItemBattVolume;

  /**
   * Taken straight from the root instead of looked up. findChildViewById searches only beneath the
   * view it is given, so it would not find the root's own id. No null check is needed, but the
   * cast fails with a ClassCastException if the row's root is not a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout activityDeviceManagerListItemContainer;

  @NonNull
  public final TextView activityDeviceManagerListItemFirmware;

  @NonNull
  public final TextView activityDeviceManagerListItemFirmwareTitle;

  @NonNull
  public final TextView activityDeviceManagerListItemHardwareType;

  @NonNull
  public final TextView activityDeviceManagerListItemHardwareTypeTitle;

  @NonNull
  public final TextView activityDeviceManagerListItemIp;

  @NonNull
  public final TextView activityDeviceManagerListItemIpTitle;

  @NonNull
  public final TextView activityDeviceManagerListItemMac;

  @NonNull
  public final TextView activityDeviceManagerListItemMacTitle;

  @NonNull
  public final TextView activityDeviceManagerListItemOtaTitle;

  @NonNull
  public final TextView activityDeviceManagerListItemOtaVolume;

  @NonNull
  public final TextView activityDeviceManagerListItemRssiTitle;

  @NonNull
  public final TextView activityDeviceManagerListItemRssiVolume;

  @NonNull
  public final TextView activityDeviceName;

  @NonNull
  public final TextView activityDeviceNameTitle;

  /**
   * Most parameters share the TextView type, so swapping two arguments in bind's call would still
   * compile but bind each field to the wrong view. Argument order in bind must match this
   * parameter order exactly.
   */
  private ActivityDeviceManagerListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityDeviceManagerListItemBattTitle,
      @NonNull TextView activityDeviceManagerListItemBattVolume,
      @NonNull RelativeLayout activityDeviceManagerListItemContainer,
      @NonNull TextView activityDeviceManagerListItemFirmware,
      @NonNull TextView activityDeviceManagerListItemFirmwareTitle,
      @NonNull TextView activityDeviceManagerListItemHardwareType,
      @NonNull TextView activityDeviceManagerListItemHardwareTypeTitle,
      @NonNull TextView activityDeviceManagerListItemIp,
      @NonNull TextView activityDeviceManagerListItemIpTitle,
      @NonNull TextView activityDeviceManagerListItemMac,
      @NonNull TextView activityDeviceManagerListItemMacTitle,
      @NonNull TextView activityDeviceManagerListItemOtaTitle,
      @NonNull TextView activityDeviceManagerListItemOtaVolume,
      @NonNull TextView activityDeviceManagerListItemRssiTitle,
      @NonNull TextView activityDeviceManagerListItemRssiVolume,
      @NonNull TextView activityDeviceName, @NonNull TextView activityDeviceNameTitle) {
    this.rootView = rootView;
    this.activityDeviceManagerListItemBattTitle = activityDeviceManagerListItemBattTitle;
    this.activityDeviceManagerListItemBattVolume = activityDeviceManagerListItemBattVolume;
    this.activityDeviceManagerListItemContainer = activityDeviceManagerListItemContainer;
    this.activityDeviceManagerListItemFirmware = activityDeviceManagerListItemFirmware;
    this.activityDeviceManagerListItemFirmwareTitle = activityDeviceManagerListItemFirmwareTitle;
    this.activityDeviceManagerListItemHardwareType = activityDeviceManagerListItemHardwareType;
    this.activityDeviceManagerListItemHardwareTypeTitle = activityDeviceManagerListItemHardwareTypeTitle;
    this.activityDeviceManagerListItemIp = activityDeviceManagerListItemIp;
    this.activityDeviceManagerListItemIpTitle = activityDeviceManagerListItemIpTitle;
    this.activityDeviceManagerListItemMac = activityDeviceManagerListItemMac;
    this.activityDeviceManagerListItemMacTitle = activityDeviceManagerListItemMacTitle;
    this.activityDeviceManagerListItemOtaTitle = activityDeviceManagerListItemOtaTitle;
    this.activityDeviceManagerListItemOtaVolume = activityDeviceManagerListItemOtaVolume;
    this.activityDeviceManagerListItemRssiTitle = activityDeviceManagerListItemRssiTitle;
    this.activityDeviceManagerListItemRssiVolume = activityDeviceManagerListItemRssiVolume;
    this.activityDeviceName = activityDeviceName;
    this.activityDeviceNameTitle = activityDeviceNameTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManagerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A row inflated this way has no parent-derived layout params. A list adapter would normally
    // use the three-argument form with the list as parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManagerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachToRoot stays false so root is the row
    // view itself, not the parent.
    View root = inflater.inflate(R.layout.activity_device_manager_list_item, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true. For a list row, attaching is
      // normally left to the list, so callers pass false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManagerListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here. The return is skipped and control reaches the throw with id
    // still set to the view that was not found.
    missingId: {
      // Lookups run in the order written below. The first missing view stops the rest from being
      // checked, so only one missing id is reported per call.
      id = R.id.activity_device_manager_list_item_batt_title;
      TextView activityDeviceManagerListItemBattTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemBattTitle == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_list_item_batt_volume;
      TextView activityDeviceManagerListItemBattVolume = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemBattVolume == null) {
        break missingId;
      }

      // The container is the root view itself.
      RelativeLayout activityDeviceManagerListItemContainer = (RelativeLayout) rootView;

      id = R.id.activity_device_manager_list_item_firmware;
      TextView activityDeviceManagerListItemFirmware = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemFirmware == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_list_item_firmware_title;
      TextView activityDeviceManagerListItemFirmwareTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemFirmwareTitle == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_list_item_hardware_type;
      TextView activityDeviceManagerListItemHardwareType = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemHardwareType == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_list_item_hardware_type_title;
      TextView activityDeviceManagerListItemHardwareTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemHardwareTypeTitle == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_list_item_ip;
      TextView activityDeviceManagerListItemIp = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemIp == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_list_item_ip_title;
      TextView activityDeviceManagerListItemIpTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemIpTitle == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_list_item_mac;
      TextView activityDeviceManagerListItemMac = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemMac == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_list_item_mac_title;
      TextView activityDeviceManagerListItemMacTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemMacTitle == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_list_item_ota_title;
      TextView activityDeviceManagerListItemOtaTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemOtaTitle == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_list_item_ota_volume;
      TextView activityDeviceManagerListItemOtaVolume = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemOtaVolume == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_list_item_rssi_title;
      TextView activityDeviceManagerListItemRssiTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemRssiTitle == null) {
        break missingId;
      }

      id = R.id.activity_device_manager_list_item_rssi_volume;
      TextView activityDeviceManagerListItemRssiVolume = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceManagerListItemRssiVolume == null) {
        break missingId;
      }

      id = R.id.activity_device_name;
      TextView activityDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceName == null) {
        break missingId;
      }

      id = R.id.activity_device_name_title;
      TextView activityDeviceNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceNameTitle == null) {
        break missingId;
      }

      // rootView is cast again here and passed both as the root and as the container argument, so
      // the two fields refer to one object.
      return new ActivityDeviceManagerListItemBinding((RelativeLayout) rootView,
          activityDeviceManagerListItemBattTitle, activityDeviceManagerListItemBattVolume,
          activityDeviceManagerListItemContainer, activityDeviceManagerListItemFirmware,
          activityDeviceManagerListItemFirmwareTitle, activityDeviceManagerListItemHardwareType,
          activityDeviceManagerListItemHardwareTypeTitle, activityDeviceManagerListItemIp,
          activityDeviceManagerListItemIpTitle, activityDeviceManagerListItemMac,
          activityDeviceManagerListItemMacTitle, activityDeviceManagerListItemOtaTitle,
          activityDeviceManagerListItemOtaVolume, activityDeviceManagerListItemRssiTitle,
          activityDeviceManagerListItemRssiVolume, activityDeviceName, activityDeviceNameTitle);
    }
    // Example: if only activity_device_name_title is missing, the fifteen earlier lookups succeed,
    // the last one returns null, id equals R.id.activity_device_name_title, and the message ends
    // with its package:id/activity_device_name_title resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
