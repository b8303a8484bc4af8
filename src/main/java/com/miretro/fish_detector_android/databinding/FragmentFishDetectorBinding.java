/*
 * Wraps the detector screen, whose root is a ScrollView, and exposes nine typed child views: four
 * LinearLayouts, four TextViews and an ImageButton. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks up each child in the fixed order below and stops at the first
 * id it cannot find. The holder is built only after all nine are found, so each public field is
 * non-null once a caller gets an instance.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class FragmentFishDetectorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout fragmentDetectUnderwaterTopography;

  @NonNull
  public final TextView fragmentFishDetectorDate;

  @NonNull
  public final ImageButton fragmentFishDetectorDeviceButton;

  @NonNull
  public final TextView fragmentFishDetectorDeviceNum;

  @NonNull
  public final TextView fragmentFishDetectorGreet;

  @NonNull
  public final LinearLayout fragmentFishDetectorItemFishDetector;

  @NonNull
  public final LinearLayout fragmentFishDetectorItemMap;

  @NonNull
  public final LinearLayout fragmentFishDetectorItemSounding;

  @NonNull
  public final TextView fragmentFishDetectorTemperature;

  /**
   * Private, so bind is the only way in. Every field is final, which keeps the view references
   * fixed for the holder's lifetime.
   */
  private FragmentFishDetectorBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout fragmentDetectUnderwaterTopography,
      @NonNull TextView fragmentFishDetectorDate,
      @NonNull ImageButton fragmentFishDetectorDeviceButton,
      @NonNull TextView fragmentFishDetectorDeviceNum, @NonNull TextView fragmentFishDetectorGreet,
      @NonNull LinearLayout fragmentFishDetectorItemFishDetector,
      @NonNull LinearLayout fragmentFishDetectorItemMap,
      @NonNull LinearLayout fragmentFishDetectorItemSounding,
      @NonNull TextView fragmentFishDetectorTemperature) {
    this.rootView = rootView;
    this.fragmentDetectUnderwaterTopography = fragmentDetectUnderwaterTopography;
    this.fragmentFishDetectorDate = fragmentFishDetectorDate;
    this.fragmentFishDetectorDeviceButton = fragmentFishDetectorDeviceButton;
    this.fragmentFishDetectorDeviceNum = fragmentFishDetectorDeviceNum;
    this.fragmentFishDetectorGreet = fragmentFishDetectorGreet;
    this.fragmentFishDetectorItemFishDetector = fragmentFishDetectorItemFishDetector;
    this.fragmentFishDetectorItemMap = fragmentFishDetectorItemMap;
    this.fragmentFishDetectorItemSounding = fragmentFishDetectorItemSounding;
    this.fragmentFishDetectorTemperature = fragmentFishDetectorTemperature;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFishDetectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFishDetectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand below so that bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_fish_detector, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFishDetectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error path, where id still holds the last value
    // assigned. For example, if the date view is found but the device button is not, id equals
    // R.id.fragment_fish_detector_device_button at the break, and the exception names that id.
    missingId: {
      id = R.id.fragment_detect_underwater_topography;
      // findChildViewById returns null when no view with this id exists under rootView; a view
      // whose type differs from the declared one would fail at assignment instead.
      LinearLayout fragmentDetectUnderwaterTopography = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetectUnderwaterTopography == null) {
        break missingId;
      }

      id = R.id.fragment_fish_detector_date;
      TextView fragmentFishDetectorDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFishDetectorDate == null) {
        break missingId;
      }

      id = R.id.fragment_fish_detector_device_button;
      ImageButton fragmentFishDetectorDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFishDetectorDeviceButton == null) {
        break missingId;
      }

      id = R.id.fragment_fish_detector_device_num;
      TextView fragmentFishDetectorDeviceNum = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFishDetectorDeviceNum == null) {
        break missingId;
      }

      id = R.id.fragment_fish_detector_greet;
      TextView fragmentFishDetectorGreet = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFishDetectorGreet == null) {
        break missingId;
      }

      id = R.id.fragment_fish_detector_item_fish_detector;
      LinearLayout fragmentFishDetectorItemFishDetector = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFishDetectorItemFishDetector == null) {
        break missingId;
      }

      id = R.id.fragment_fish_detector_item_map;
      LinearLayout fragmentFishDetectorItemMap = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFishDetectorItemMap == null) {
        break missingId;
      }

      id = R.id.fragment_fish_detector_item_sounding;
      LinearLayout fragmentFishDetectorItemSounding = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFishDetectorItemSounding == null) {
        break missingId;
      }

      id = R.id.fragment_fish_detector_temperature;
      TextView fragmentFishDetectorTemperature = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFishDetectorTemperature == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all nine lookups succeed, so a root of another
      // type passes every lookup and then throws ClassCastException here.
      return new FragmentFishDetectorBinding((ScrollView) rootView,
          fragmentDetectUnderwaterTopography, fragmentFishDetectorDate,
          fragmentFishDetectorDeviceButton, fragmentFishDetectorDeviceNum,
          fragmentFishDetectorGreet, fragmentFishDetectorItemFishDetector,
          fragmentFishDetectorItemMap, fragmentFishDetectorItemSounding,
          fragmentFishDetectorTemperature);
    }
    // Reached only through a break. The name comes from the view's own Resources, so it matches
    // the package the layout was inflated from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
