/*
 * Binds the fishing top toolbar layout, whose RelativeLayout root holds 24 looked-up children.
 * These are text and image views for battery, DevSi, Devfreq, device name, Devrssi, fishing mode,
 * depth, temperature and timer readings, plus six RelativeLayout part containers. Both inflate
 * overloads inflate the layout unattached, optionally add it to a parent, and pass the root to
 * bind. bind fetches every child in a fixed order and stops at the first absent one with a
 * NullPointerException naming its id, so an instance exists only when all 24 were found. Every
 * field is final, so a holder keeps the same views for its lifetime.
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

/**
 * 这是钓鱼界面顶部悬浮条的视图
 * 显示电池电量，钓鱼模式等信息
 */
public final class FishingTopToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up: bind assigns the root itself here, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final RelativeLayout fishingTopToolbar;

  @NonNull
  public final ImageView fishingTopToolbarBatteryDev;

  @NonNull
  public final TextView fishingTopToolbarBatteryDevVol;

  @NonNull
  public final ImageView fishingTopToolbarBatteryPhone;

  @NonNull
  public final TextView fishingTopToolbarBatteryPhoneVol;

  @NonNull
  public final ImageView fishingTopToolbarDevSi;

  @NonNull
  public final TextView fishingTopToolbarDevSiVol;

  @NonNull
  public final TextView fishingTopToolbarDevfreq;

  @NonNull
  public final TextView fishingTopToolbarDevnameTitle;

  @NonNull
  public final TextView fishingTopToolbarDevrssiVol;

  @NonNull
  public final ImageView fishingTopToolbarFishingmodeIcon;

  @NonNull
  public final TextView fishingTopToolbarFishingmodeTitle;

  @NonNull
  public final TextView fishingTopToolbarInfosDepth;

  @NonNull
  public final TextView fishingTopToolbarInfosDepthUnit;

  @NonNull
  public final TextView fishingTopToolbarInfosTemp;

  @NonNull
  public final TextView fishingTopToolbarInfosTempUnit;

  @NonNull
  public final RelativeLayout fishingTopToolbarPartBattery;

  @NonNull
  public final RelativeLayout fishingTopToolbarPartDev;

  @NonNull
  public final RelativeLayout fishingTopToolbarPartDevrssi;

  @NonNull
  public final RelativeLayout fishingTopToolbarPartFishingmode;

  @NonNull
  public final RelativeLayout fishingTopToolbarPartInfos;

  @NonNull
  public final RelativeLayout fishingTopToolbarPartTimer;

  @NonNull
  public final TextView fishingTopToolbarTimerTime;

  @NonNull
  public final ImageView fishingTopToolbarTimerTitle;

  @NonNull
  public final ImageView ivFishingTopToolbarDevrssi;

  /**
   * Takes 26 views positionally, many of the same type, so swapping two TextView arguments still
   * compiles and silently mislabels fields; the order must match the call at the end of bind.
   */
  private FishingTopToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fishingTopToolbar, @NonNull ImageView fishingTopToolbarBatteryDev,
      @NonNull TextView fishingTopToolbarBatteryDevVol,
      @NonNull ImageView fishingTopToolbarBatteryPhone,
      @NonNull TextView fishingTopToolbarBatteryPhoneVol,
      @NonNull ImageView fishingTopToolbarDevSi, @NonNull TextView fishingTopToolbarDevSiVol,
      @NonNull TextView fishingTopToolbarDevfreq, @NonNull TextView fishingTopToolbarDevnameTitle,
      @NonNull TextView fishingTopToolbarDevrssiVol,
      @NonNull ImageView fishingTopToolbarFishingmodeIcon,
      @NonNull TextView fishingTopToolbarFishingmodeTitle,
      @NonNull TextView fishingTopToolbarInfosDepth,
      @NonNull TextView fishingTopToolbarInfosDepthUnit,
      @NonNull TextView fishingTopToolbarInfosTemp,
      @NonNull TextView fishingTopToolbarInfosTempUnit,
      @NonNull RelativeLayout fishingTopToolbarPartBattery,
      @NonNull RelativeLayout fishingTopToolbarPartDev,
      @NonNull RelativeLayout fishingTopToolbarPartDevrssi,
      @NonNull RelativeLayout fishingTopToolbarPartFishingmode,
      @NonNull RelativeLayout fishingTopToolbarPartInfos,
      @NonNull RelativeLayout fishingTopToolbarPartTimer,
      @NonNull TextView fishingTopToolbarTimerTime, @NonNull ImageView fishingTopToolbarTimerTitle,
      @NonNull ImageView ivFishingTopToolbarDevrssi) {
    this.rootView = rootView;
    this.fishingTopToolbar = fishingTopToolbar;
    this.fishingTopToolbarBatteryDev = fishingTopToolbarBatteryDev;
    this.fishingTopToolbarBatteryDevVol = fishingTopToolbarBatteryDevVol;
    this.fishingTopToolbarBatteryPhone = fishingTopToolbarBatteryPhone;
    this.fishingTopToolbarBatteryPhoneVol = fishingTopToolbarBatteryPhoneVol;
    this.fishingTopToolbarDevSi = fishingTopToolbarDevSi;
    this.fishingTopToolbarDevSiVol = fishingTopToolbarDevSiVol;
    this.fishingTopToolbarDevfreq = fishingTopToolbarDevfreq;
    this.fishingTopToolbarDevnameTitle = fishingTopToolbarDevnameTitle;
    this.fishingTopToolbarDevrssiVol = fishingTopToolbarDevrssiVol;
    this.fishingTopToolbarFishingmodeIcon = fishingTopToolbarFishingmodeIcon;
    this.fishingTopToolbarFishingmodeTitle = fishingTopToolbarFishingmodeTitle;
    this.fishingTopToolbarInfosDepth = fishingTopToolbarInfosDepth;
    this.fishingTopToolbarInfosDepthUnit = fishingTopToolbarInfosDepthUnit;
    this.fishingTopToolbarInfosTemp = fishingTopToolbarInfosTemp;
    this.fishingTopToolbarInfosTempUnit = fishingTopToolbarInfosTempUnit;
    this.fishingTopToolbarPartBattery = fishingTopToolbarPartBattery;
    this.fishingTopToolbarPartDev = fishingTopToolbarPartDev;
    this.fishingTopToolbarPartDevrssi = fishingTopToolbarPartDevrssi;
    this.fishingTopToolbarPartFishingmode = fishingTopToolbarPartFishingmode;
    this.fishingTopToolbarPartInfos = fishingTopToolbarPartInfos;
    this.fishingTopToolbarPartTimer = fishingTopToolbarPartTimer;
    this.fishingTopToolbarTimerTime = fishingTopToolbarTimerTime;
    this.fishingTopToolbarTimerTitle = fishingTopToolbarTimerTitle;
    this.ivFishingTopToolbarDevrssi = ivFishingTopToolbarDevrssi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FishingTopToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not resolved against any container, and
    // the toolbar stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FishingTopToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the toolbar root, and bind would cast and search the wrong view. When
    // attachToParent is true the add happens next, and parent must not be null.
    View root = inflater.inflate(R.layout.fishing_top_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FishingTopToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the fishingTopToolbar field without a lookup; a root that is not a
      // RelativeLayout throws ClassCastException here, before any child is searched.
      RelativeLayout fishingTopToolbar = (RelativeLayout) rootView;

      // Each of the 24 lookups sets id first, then searches the tree below rootView, not only its
      // direct children. A null result breaks out of the block with id still naming that view. For
      // example, if battery_dev is present but battery_dev_vol is not, the second check breaks and
      // the message ends with that second resource name. A view with the right id but a different
      // class throws ClassCastException on assignment instead.
      id = R.id.fishing_top_toolbar_battery_dev;
      ImageView fishingTopToolbarBatteryDev = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarBatteryDev == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_battery_dev_vol;
      TextView fishingTopToolbarBatteryDevVol = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarBatteryDevVol == null) {
        break missingId;
      }

      // The phone battery pair follows the device pair in the same image-then-text order; lookup
      // order only decides which id is reported when several are missing.
      id = R.id.fishing_top_toolbar_battery_phone;
      ImageView fishingTopToolbarBatteryPhone = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarBatteryPhone == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_battery_phone_vol;
      TextView fishingTopToolbarBatteryPhoneVol = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarBatteryPhoneVol == null) {
        break missingId;
      }

      // The DevSi image and its Vol text; a failure here leaves every later lookup unrun.
      id = R.id.fishing_top_toolbar_dev_si;
      ImageView fishingTopToolbarDevSi = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarDevSi == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_dev_si_vol;
      TextView fishingTopToolbarDevSiVol = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarDevSiVol == null) {
        break missingId;
      }

      // Devfreq and the device name title are both TextViews, so an ImageView carrying either id
      // throws ClassCastException.
      id = R.id.fishing_top_toolbar_devfreq;
      TextView fishingTopToolbarDevfreq = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarDevfreq == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_devname_title;
      TextView fishingTopToolbarDevnameTitle = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarDevnameTitle == null) {
        break missingId;
      }

      // The Devrssi text is fetched here while its ImageView, ivFishingTopToolbarDevrssi, comes
      // last, so when both are missing the text's id is reported.
      id = R.id.fishing_top_toolbar_devrssi_vol;
      TextView fishingTopToolbarDevrssiVol = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarDevrssiVol == null) {
        break missingId;
      }

      // The icon must be an ImageView and the title a TextView; the declared local types are the
      // only type check bind makes.
      id = R.id.fishing_top_toolbar_fishingmode_icon;
      ImageView fishingTopToolbarFishingmodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarFishingmodeIcon == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_fishingmode_title;
      TextView fishingTopToolbarFishingmodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarFishingmodeTitle == null) {
        break missingId;
      }

      // Depth and temperature each have a value TextView and a separate unit TextView, so value
      // and unit can be set independently.
      id = R.id.fishing_top_toolbar_infos_depth;
      TextView fishingTopToolbarInfosDepth = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarInfosDepth == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_infos_depth_unit;
      TextView fishingTopToolbarInfosDepthUnit = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarInfosDepthUnit == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_infos_temp;
      TextView fishingTopToolbarInfosTemp = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarInfosTemp == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_infos_temp_unit;
      TextView fishingTopToolbarInfosTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarInfosTempUnit == null) {
        break missingId;
      }

      // The six part containers come after the text and image views. Since each search covers the
      // whole tree below rootView, this order does not affect whether lookups succeed, only which
      // id a failure reports.
      id = R.id.fishing_top_toolbar_part_battery;
      RelativeLayout fishingTopToolbarPartBattery = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarPartBattery == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_part_dev;
      RelativeLayout fishingTopToolbarPartDev = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarPartDev == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_part_devrssi;
      RelativeLayout fishingTopToolbarPartDevrssi = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarPartDevrssi == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_part_fishingmode;
      RelativeLayout fishingTopToolbarPartFishingmode = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarPartFishingmode == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_part_infos;
      RelativeLayout fishingTopToolbarPartInfos = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarPartInfos == null) {
        break missingId;
      }

      // fishing_top_toolbar_timer_time must be a TextView, while fishing_top_toolbar_timer_title
      // must be an ImageView.
      id = R.id.fishing_top_toolbar_part_timer;
      RelativeLayout fishingTopToolbarPartTimer = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarPartTimer == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_timer_time;
      TextView fishingTopToolbarTimerTime = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarTimerTime == null) {
        break missingId;
      }

      id = R.id.fishing_top_toolbar_timer_title;
      ImageView fishingTopToolbarTimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (fishingTopToolbarTimerTitle == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 24 children were found.
      id = R.id.iv_fishing_top_toolbar_devrssi;
      ImageView ivFishingTopToolbarDevrssi = ViewBindings.findChildViewById(rootView, id);
      if (ivFishingTopToolbarDevrssi == null) {
        break missingId;
      }

      // fishingTopToolbar is rootView cast again, so the first two arguments are the same object;
      // the remaining 24 follow the constructor's parameter order exactly.
      return new FishingTopToolbarBinding((RelativeLayout) rootView, fishingTopToolbar,
          fishingTopToolbarBatteryDev, fishingTopToolbarBatteryDevVol, fishingTopToolbarBatteryPhone,
          fishingTopToolbarBatteryPhoneVol, fishingTopToolbarDevSi, fishingTopToolbarDevSiVol,
          fishingTopToolbarDevfreq, fishingTopToolbarDevnameTitle, fishingTopToolbarDevrssiVol,
          fishingTopToolbarFishingmodeIcon, fishingTopToolbarFishingmodeTitle,
          fishingTopToolbarInfosDepth, fishingTopToolbarInfosDepthUnit, fishingTopToolbarInfosTemp,
          fishingTopToolbarInfosTempUnit, fishingTopToolbarPartBattery, fishingTopToolbarPartDev,
          fishingTopToolbarPartDevrssi, fishingTopToolbarPartFishingmode,
          fishingTopToolbarPartInfos, fishingTopToolbarPartTimer, fishingTopToolbarTimerTime,
          fishingTopToolbarTimerTitle, ivFishingTopToolbarDevrssi);
    }
    // Reached only through a break. getResourceName turns id into package:type/entry form, such as
    // com.miretro.fish_detector_android:id/fishing_top_toolbar_part_timer, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
