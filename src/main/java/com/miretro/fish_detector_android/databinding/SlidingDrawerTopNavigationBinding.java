/*
 * Gives typed access to the widgets of the sliding_drawer_top_navigation layout, whose root is a
 * ScrollView. A caller either inflates the layout through one of the inflate methods or passes an
 * already inflated view to bind. Both routes end in bind, which looks up each required child by
 * resource id and only then calls the private constructor. The resulting object holds final
 * references to those widgets and to the root, so it shares them with the live view hierarchy
 * rather than keeping state of its own. Construction can only happen through bind, so no binding
 * exists until every lookup has succeeded.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

/**
 * Instances are immutable holders, one per inflated layout. Callers read the public fields to
 * reach the widgets, and getRoot supplies the view to place on screen.
 */
public final class SlidingDrawerTopNavigationBinding implements ViewBinding {
  /**
   * Top view of the inflated layout and the same object as slidingDrawerTopNavigation. It is kept
   * private so that getRoot is the typed way to reach it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each SeekBar here is declared next to a TextView of matching name. The binding only holds both
   * and does not connect them, so any syncing between a slider and its label lives in the code
   * that uses this class.
   */
  @NonNull
  public final SeekBar activityDebugAlgorithmDbThresholdSeekbar;

  @NonNull
  public final TextView activityDebugAlgorithmDbThresholdValue;

  @NonNull
  public final SeekBar activityDebugAlgorithmDbWidthSeekbar;

  @NonNull
  public final TextView activityDebugAlgorithmDbWidthValue;

  @NonNull
  public final SeekBar activityDebugAlgorithmFdSensitivitySeekbar;

  @NonNull
  public final TextView activityDebugAlgorithmFdSensitivityValue;

  @NonNull
  public final SeekBar activityDebugAlgorithmFdThresholdSeekbar;

  @NonNull
  public final TextView activityDebugAlgorithmFdThresholdValue;

  @NonNull
  public final SeekBar activityDebugPulsesSeekbar;

  @NonNull
  public final TextView activityDebugPulsesValue;

  @NonNull
  public final ImageView activityFishDetectorBatteryIcon;

  @NonNull
  public final TextView activityFishDetectorBatteryText;

  @NonNull
  public final ImageView activityFishDetectorConnectStateIcon;

  @NonNull
  public final TextView activityFishDetectorConnectStateText;

  /**
   * Left and right RadioButtons each come with a LinearLayout box. The binding gives no grouping
   * between the buttons, so any one-of-two choice is up to the layout or the caller.
   */
  @NonNull
  public final RadioButton activityFishDetectorPositionLeft;

  @NonNull
  public final LinearLayout activityFishDetectorPositionLeftBox;

  @NonNull
  public final RadioButton activityFishDetectorPositionRight;

  @NonNull
  public final LinearLayout activityFishDetectorPositionRightBox;

  @NonNull
  public final ImageView activityFishDetectorWifiRssiIcon;

  @NonNull
  public final TextView activityFishDetectorWifiRssiText;

  /**
   * The foot and meter options follow the same pattern of a box plus a RadioButton, with no
   * grouping supplied by the binding.
   */
  @NonNull
  public final LinearLayout activityFishDetectorWifiUnitFootBox;

  @NonNull
  public final RadioButton activityFishDetectorWifiUnitFootRadiobutton;

  @NonNull
  public final LinearLayout activityFishDetectorWifiUnitMeterBox;

  @NonNull
  public final RadioButton activityFishDetectorWifiUnitMeterRadiobutton;

  /**
   * The field type must match the widget class the layout declares under this id. Otherwise the
   * generic lookup in bind fails with a ClassCastException at assignment instead of returning
   * null.
   */
  @NonNull
  public final SwitchCompat showRawDataWaveBtn;

  @NonNull
  public final TextView showRawDataWaveText;

  /**
   * This field is not looked up by id. bind fills it by casting the root, so it is always the same
   * ScrollView as rootView.
   */
  @NonNull
  public final ScrollView slidingDrawerTopNavigation;

  @NonNull
  public final TextView slidingDrawerTopNavigationDevId;

  @NonNull
  public final TextView slidingDrawerTopNavigationDevName;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private SlidingDrawerTopNavigationBinding(@NonNull ScrollView rootView,
      @NonNull SeekBar activityDebugAlgorithmDbThresholdSeekbar,
      @NonNull TextView activityDebugAlgorithmDbThresholdValue,
      @NonNull SeekBar activityDebugAlgorithmDbWidthSeekbar,
      @NonNull TextView activityDebugAlgorithmDbWidthValue,
      @NonNull SeekBar activityDebugAlgorithmFdSensitivitySeekbar,
      @NonNull TextView activityDebugAlgorithmFdSensitivityValue,
      @NonNull SeekBar activityDebugAlgorithmFdThresholdSeekbar,
      @NonNull TextView activityDebugAlgorithmFdThresholdValue,
      @NonNull SeekBar activityDebugPulsesSeekbar, @NonNull TextView activityDebugPulsesValue,
      @NonNull ImageView activityFishDetectorBatteryIcon,
      @NonNull TextView activityFishDetectorBatteryText,
      @NonNull ImageView activityFishDetectorConnectStateIcon,
      @NonNull TextView activityFishDetectorConnectStateText,
      @NonNull RadioButton activityFishDetectorPositionLeft,
      @NonNull LinearLayout activityFishDetectorPositionLeftBox,
      @NonNull RadioButton activityFishDetectorPositionRight,
      @NonNull LinearLayout activityFishDetectorPositionRightBox,
      @NonNull ImageView activityFishDetectorWifiRssiIcon,
      @NonNull TextView activityFishDetectorWifiRssiText,
      @NonNull LinearLayout activityFishDetectorWifiUnitFootBox,
      @NonNull RadioButton activityFishDetectorWifiUnitFootRadiobutton,
      @NonNull LinearLayout activityFishDetectorWifiUnitMeterBox,
      @NonNull RadioButton activityFishDetectorWifiUnitMeterRadiobutton,
      @NonNull SwitchCompat showRawDataWaveBtn, @NonNull TextView showRawDataWaveText,
      @NonNull ScrollView slidingDrawerTopNavigation,
      @NonNull TextView slidingDrawerTopNavigationDevId,
      @NonNull TextView slidingDrawerTopNavigationDevName) {
    this.rootView = rootView;
    this.activityDebugAlgorithmDbThresholdSeekbar = activityDebugAlgorithmDbThresholdSeekbar;
    this.activityDebugAlgorithmDbThresholdValue = activityDebugAlgorithmDbThresholdValue;
    this.activityDebugAlgorithmDbWidthSeekbar = activityDebugAlgorithmDbWidthSeekbar;
    this.activityDebugAlgorithmDbWidthValue = activityDebugAlgorithmDbWidthValue;
    this.activityDebugAlgorithmFdSensitivitySeekbar = activityDebugAlgorithmFdSensitivitySeekbar;
    this.activityDebugAlgorithmFdSensitivityValue = activityDebugAlgorithmFdSensitivityValue;
    this.activityDebugAlgorithmFdThresholdSeekbar = activityDebugAlgorithmFdThresholdSeekbar;
    this.activityDebugAlgorithmFdThresholdValue = activityDebugAlgorithmFdThresholdValue;
    this.activityDebugPulsesSeekbar = activityDebugPulsesSeekbar;
    this.activityDebugPulsesValue = activityDebugPulsesValue;
    this.activityFishDetectorBatteryIcon = activityFishDetectorBatteryIcon;
    this.activityFishDetectorBatteryText = activityFishDetectorBatteryText;
    this.activityFishDetectorConnectStateIcon = activityFishDetectorConnectStateIcon;
    this.activityFishDetectorConnectStateText = activityFishDetectorConnectStateText;
    this.activityFishDetectorPositionLeft = activityFishDetectorPositionLeft;
    this.activityFishDetectorPositionLeftBox = activityFishDetectorPositionLeftBox;
    this.activityFishDetectorPositionRight = activityFishDetectorPositionRight;
    this.activityFishDetectorPositionRightBox = activityFishDetectorPositionRightBox;
    this.activityFishDetectorWifiRssiIcon = activityFishDetectorWifiRssiIcon;
    this.activityFishDetectorWifiRssiText = activityFishDetectorWifiRssiText;
    this.activityFishDetectorWifiUnitFootBox = activityFishDetectorWifiUnitFootBox;
    this.activityFishDetectorWifiUnitFootRadiobutton = activityFishDetectorWifiUnitFootRadiobutton;
    this.activityFishDetectorWifiUnitMeterBox = activityFishDetectorWifiUnitMeterBox;
    this.activityFishDetectorWifiUnitMeterRadiobutton = activityFishDetectorWifiUnitMeterRadiobutton;
    this.showRawDataWaveBtn = showRawDataWaveBtn;
    this.showRawDataWaveText = showRawDataWaveText;
    this.slidingDrawerTopNavigation = slidingDrawerTopNavigation;
    this.slidingDrawerTopNavigationDevId = slidingDrawerTopNavigationDevId;
    this.slidingDrawerTopNavigationDevName = slidingDrawerTopNavigationDevName;
  }

  /**
   * Returns the root narrowed from the View type of the ViewBinding interface to ScrollView, so
   * callers get the concrete type without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
   * against any container and the view stays detached.
   */
  @NonNull
  public static SlidingDrawerTopNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingDrawerTopNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent build LayoutParams for the root,
    // while the call still returns the layout's own root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.sliding_drawer_top_navigation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each id in declaration order and returns a binding only
   * when all 28 looked-up widgets are found.
   */
  @NonNull
  public static SlidingDrawerTopNavigationBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block; its id names the error below.
    int id;
    missingId: {
      // id is assigned before each lookup so that, when a lookup fails, it still holds exactly
      // that widget's id for the message after the block.
      id = R.id.activity_debug_algorithm_db_threshold_seekbar;
      // findChildViewById searches only beneath rootView, and its generic result is cast to the
      // declared type on assignment. A view of another class under this id therefore throws
      // ClassCastException here rather than yielding null.
      SeekBar activityDebugAlgorithmDbThresholdSeekbar = ViewBindings.findChildViewById(rootView, id);
      // A null means the inflated layout lacks this id. Because the checks run in order, only the
      // first missing id is reported: if both pulses views were absent, the message would name
      // activity_debug_pulses_seekbar.
      if (activityDebugAlgorithmDbThresholdSeekbar == null) {
        break missingId;
      }

      id = R.id.activity_debug_algorithm_db_threshold_value;
      TextView activityDebugAlgorithmDbThresholdValue = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugAlgorithmDbThresholdValue == null) {
        break missingId;
      }

      id = R.id.activity_debug_algorithm_db_width_seekbar;
      SeekBar activityDebugAlgorithmDbWidthSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugAlgorithmDbWidthSeekbar == null) {
        break missingId;
      }

      id = R.id.activity_debug_algorithm_db_width_value;
      TextView activityDebugAlgorithmDbWidthValue = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugAlgorithmDbWidthValue == null) {
        break missingId;
      }

      id = R.id.activity_debug_algorithm_fd_sensitivity_seekbar;
      SeekBar activityDebugAlgorithmFdSensitivitySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugAlgorithmFdSensitivitySeekbar == null) {
        break missingId;
      }

      id = R.id.activity_debug_algorithm_fd_sensitivity_value;
      TextView activityDebugAlgorithmFdSensitivityValue = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugAlgorithmFdSensitivityValue == null) {
        break missingId;
      }

      id = R.id.activity_debug_algorithm_fd_threshold_seekbar;
      SeekBar activityDebugAlgorithmFdThresholdSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugAlgorithmFdThresholdSeekbar == null) {
        break missingId;
      }

      id = R.id.activity_debug_algorithm_fd_threshold_value;
      TextView activityDebugAlgorithmFdThresholdValue = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugAlgorithmFdThresholdValue == null) {
        break missingId;
      }

      id = R.id.activity_debug_pulses_seekbar;
      SeekBar activityDebugPulsesSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugPulsesSeekbar == null) {
        break missingId;
      }

      id = R.id.activity_debug_pulses_value;
      TextView activityDebugPulsesValue = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugPulsesValue == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_battery_icon;
      ImageView activityFishDetectorBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorBatteryIcon == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_battery_text;
      TextView activityFishDetectorBatteryText = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorBatteryText == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_connect_state_icon;
      ImageView activityFishDetectorConnectStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorConnectStateIcon == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_connect_state_text;
      TextView activityFishDetectorConnectStateText = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorConnectStateText == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_position_left;
      RadioButton activityFishDetectorPositionLeft = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorPositionLeft == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_position_left_box;
      LinearLayout activityFishDetectorPositionLeftBox = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorPositionLeftBox == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_position_right;
      RadioButton activityFishDetectorPositionRight = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorPositionRight == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_position_right_box;
      LinearLayout activityFishDetectorPositionRightBox = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorPositionRightBox == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_wifi_rssi_icon;
      ImageView activityFishDetectorWifiRssiIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorWifiRssiIcon == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_wifi_rssi_text;
      TextView activityFishDetectorWifiRssiText = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorWifiRssiText == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_wifi_unit_foot_box;
      LinearLayout activityFishDetectorWifiUnitFootBox = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorWifiUnitFootBox == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_wifi_unit_foot_radiobutton;
      RadioButton activityFishDetectorWifiUnitFootRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorWifiUnitFootRadiobutton == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_wifi_unit_meter_box;
      LinearLayout activityFishDetectorWifiUnitMeterBox = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorWifiUnitMeterBox == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_wifi_unit_meter_radiobutton;
      RadioButton activityFishDetectorWifiUnitMeterRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorWifiUnitMeterRadiobutton == null) {
        break missingId;
      }

      id = R.id.show_raw_data_wave_btn;
      SwitchCompat showRawDataWaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (showRawDataWaveBtn == null) {
        break missingId;
      }

      id = R.id.show_raw_data_wave_text;
      TextView showRawDataWaveText = ViewBindings.findChildViewById(rootView, id);
      if (showRawDataWaveText == null) {
        break missingId;
      }

      // The root is not among its own descendants, so this field is filled by a cast rather than a
      // lookup. A root of another type throws ClassCastException instead of the missing-view
      // error.
      ScrollView slidingDrawerTopNavigation = (ScrollView) rootView;

      id = R.id.sliding_drawer_top_navigation_dev_id;
      TextView slidingDrawerTopNavigationDevId = ViewBindings.findChildViewById(rootView, id);
      if (slidingDrawerTopNavigationDevId == null) {
        break missingId;
      }

      id = R.id.sliding_drawer_top_navigation_dev_name;
      TextView slidingDrawerTopNavigationDevName = ViewBindings.findChildViewById(rootView, id);
      if (slidingDrawerTopNavigationDevName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again and passed both as
      // rootView and as slidingDrawerTopNavigation, so the two fields refer to one object.
      return new SlidingDrawerTopNavigationBinding((ScrollView) rootView,
          activityDebugAlgorithmDbThresholdSeekbar, activityDebugAlgorithmDbThresholdValue,
          activityDebugAlgorithmDbWidthSeekbar, activityDebugAlgorithmDbWidthValue,
          activityDebugAlgorithmFdSensitivitySeekbar, activityDebugAlgorithmFdSensitivityValue,
          activityDebugAlgorithmFdThresholdSeekbar, activityDebugAlgorithmFdThresholdValue,
          activityDebugPulsesSeekbar, activityDebugPulsesValue, activityFishDetectorBatteryIcon,
          activityFishDetectorBatteryText, activityFishDetectorConnectStateIcon,
          activityFishDetectorConnectStateText, activityFishDetectorPositionLeft,
          activityFishDetectorPositionLeftBox, activityFishDetectorPositionRight,
          activityFishDetectorPositionRightBox, activityFishDetectorWifiRssiIcon,
          activityFishDetectorWifiRssiText, activityFishDetectorWifiUnitFootBox,
          activityFishDetectorWifiUnitFootRadiobutton, activityFishDetectorWifiUnitMeterBox,
          activityFishDetectorWifiUnitMeterRadiobutton, showRawDataWaveBtn, showRawDataWaveText,
          slidingDrawerTopNavigation, slidingDrawerTopNavigationDevId,
          slidingDrawerTopNavigationDevName);
    }
    // id still holds the value from the failed step, and getResourceName turns it into the full
    // package:type/entry form. For example, a missing dev name view gives a name ending in
    // id/sliding_drawer_top_navigation_dev_name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to handle it. The failure surfaces at bind
    // or inflate time rather than later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
