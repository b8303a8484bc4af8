/*
 * Gives typed access to the debug screen's layout, whose root is a ScrollView, through nineteen
 * widget fields. These are five SeekBar and TextView pairs, one more TextView, five
 * AppCompatButtons, two SwitchCompats and a RelativeLayout. Either inflate overload builds the
 * tree and passes it to bind, which looks up all nineteen children by ID in a fixed order and
 * throws NullPointerException naming the first absent one. Every field is final, so a binding
 * reflects the views found when bind ran and cannot be repointed.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class ActivityDebugBinding implements ViewBinding {
  /**
   * The ScrollView root, returned by getRoot and never looked up by ID.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each SeekBar field here is paired with the TextView field that follows it under a matching
   * name; the binding only holds the views and does not link their values.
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

  /**
   * Found by ID like the other children; it is not the root.
   */
  @NonNull
  public final RelativeLayout activityDebugBack;

  @NonNull
  public final AppCompatButton activityDebugClearDataButton;

  /**
   * A TextView with no SeekBar partner, unlike the five ...Value fields.
   */
  @NonNull
  public final TextView activityDebugDataFileCountView;

  @NonNull
  public final AppCompatButton activityDebugLinechartButton;

  @NonNull
  public final AppCompatButton activityDebugLinechartButtonSimulation;

  @NonNull
  public final SeekBar activityDebugPulsesSeekbar;

  @NonNull
  public final TextView activityDebugPulsesValue;

  /**
   * Bound like any other child, as is showRawDataWaveBtn; the binding reads no checked state from
   * either switch.
   */
  @NonNull
  public final SwitchCompat activityDebugSaveDataSwitch;

  @NonNull
  public final AppCompatButton activityDebugSoundingButton;

  @NonNull
  public final AppCompatButton activityDebugWaveformButton;

  /**
   * Its ID does not start with activity_debug, unlike the others, and it is checked last in bind.
   */
  @NonNull
  public final SwitchCompat showRawDataWaveBtn;

  private ActivityDebugBinding(@NonNull ScrollView rootView,
      @NonNull SeekBar activityDebugAlgorithmDbThresholdSeekbar,
      @NonNull TextView activityDebugAlgorithmDbThresholdValue,
      @NonNull SeekBar activityDebugAlgorithmDbWidthSeekbar,
      @NonNull TextView activityDebugAlgorithmDbWidthValue,
      @NonNull SeekBar activityDebugAlgorithmFdSensitivitySeekbar,
      @NonNull TextView activityDebugAlgorithmFdSensitivityValue,
      @NonNull SeekBar activityDebugAlgorithmFdThresholdSeekbar,
      @NonNull TextView activityDebugAlgorithmFdThresholdValue,
      @NonNull RelativeLayout activityDebugBack, @NonNull AppCompatButton activityDebugClearDataButton,
      @NonNull TextView activityDebugDataFileCountView,
      @NonNull AppCompatButton activityDebugLinechartButton,
      @NonNull AppCompatButton activityDebugLinechartButtonSimulation,
      @NonNull SeekBar activityDebugPulsesSeekbar, @NonNull TextView activityDebugPulsesValue,
      @NonNull SwitchCompat activityDebugSaveDataSwitch,
      @NonNull AppCompatButton activityDebugSoundingButton,
      @NonNull AppCompatButton activityDebugWaveformButton, @NonNull SwitchCompat showRawDataWaveBtn) {
    // Plain field copies. The parameter order here must match the argument order at the end of
    // bind, because several parameters share a type and a swap would still compile.
    this.rootView = rootView;
    this.activityDebugAlgorithmDbThresholdSeekbar = activityDebugAlgorithmDbThresholdSeekbar;
    this.activityDebugAlgorithmDbThresholdValue = activityDebugAlgorithmDbThresholdValue;
    this.activityDebugAlgorithmDbWidthSeekbar = activityDebugAlgorithmDbWidthSeekbar;
    this.activityDebugAlgorithmDbWidthValue = activityDebugAlgorithmDbWidthValue;
    this.activityDebugAlgorithmFdSensitivitySeekbar = activityDebugAlgorithmFdSensitivitySeekbar;
    this.activityDebugAlgorithmFdSensitivityValue = activityDebugAlgorithmFdSensitivityValue;
    this.activityDebugAlgorithmFdThresholdSeekbar = activityDebugAlgorithmFdThresholdSeekbar;
    this.activityDebugAlgorithmFdThresholdValue = activityDebugAlgorithmFdThresholdValue;
    this.activityDebugBack = activityDebugBack;
    this.activityDebugClearDataButton = activityDebugClearDataButton;
    this.activityDebugDataFileCountView = activityDebugDataFileCountView;
    this.activityDebugLinechartButton = activityDebugLinechartButton;
    this.activityDebugLinechartButtonSimulation = activityDebugLinechartButtonSimulation;
    this.activityDebugPulsesSeekbar = activityDebugPulsesSeekbar;
    this.activityDebugPulsesValue = activityDebugPulsesValue;
    this.activityDebugSaveDataSwitch = activityDebugSaveDataSwitch;
    this.activityDebugSoundingButton = activityDebugSoundingButton;
    this.activityDebugWaveformButton = activityDebugWaveformButton;
    this.showRawDataWaveBtn = showRawDataWaveBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root as a ScrollView rather than the plain View that ViewBinding requires.
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent for layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, and the optional parent only lends layout parameters. A
    // true attachToParent adds the view afterwards, which throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws with the view already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so when a break leaves the labeled block it still names
    // the failing ID.
    int id;
    missingId: {
      // Lookups run in this fixed order; if both the pulses SeekBar and the waveform button are
      // missing, only the pulses ID is reported because the first break ends the block.
      id = R.id.activity_debug_algorithm_db_threshold_seekbar;
      // The generic lookup casts to the declared widget type, so an XML widget of another class
      // under this ID throws ClassCastException instead of reaching the null check.
      SeekBar activityDebugAlgorithmDbThresholdSeekbar = ViewBindings.findChildViewById(rootView, id);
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

      // IDs are checked in alphabetical order, which puts each ...Value TextView right after its
      // SeekBar.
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

      id = R.id.activity_debug_back;
      RelativeLayout activityDebugBack = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugBack == null) {
        break missingId;
      }

      id = R.id.activity_debug_clear_data_button;
      AppCompatButton activityDebugClearDataButton = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugClearDataButton == null) {
        break missingId;
      }

      id = R.id.activity_debug_data_file_count_view;
      TextView activityDebugDataFileCountView = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugDataFileCountView == null) {
        break missingId;
      }

      id = R.id.activity_debug_linechart_button;
      AppCompatButton activityDebugLinechartButton = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugLinechartButton == null) {
        break missingId;
      }

      id = R.id.activity_debug_linechart_button_simulation;
      AppCompatButton activityDebugLinechartButtonSimulation = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugLinechartButtonSimulation == null) {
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

      id = R.id.activity_debug_save_data_switch;
      SwitchCompat activityDebugSaveDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugSaveDataSwitch == null) {
        break missingId;
      }

      id = R.id.activity_debug_sounding_button;
      AppCompatButton activityDebugSoundingButton = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugSoundingButton == null) {
        break missingId;
      }

      id = R.id.activity_debug_waveform_button;
      AppCompatButton activityDebugWaveformButton = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugWaveformButton == null) {
        break missingId;
      }

      // This is the last check; once it passes, every field is known to be non-null.
      id = R.id.show_raw_data_wave_btn;
      SwitchCompat showRawDataWaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (showRawDataWaveBtn == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all lookups pass, so a root of another type throws
      // ClassCastException only for layouts that contain all nineteen children.
      return new ActivityDebugBinding((ScrollView) rootView,
          activityDebugAlgorithmDbThresholdSeekbar, activityDebugAlgorithmDbThresholdValue,
          activityDebugAlgorithmDbWidthSeekbar, activityDebugAlgorithmDbWidthValue,
          activityDebugAlgorithmFdSensitivitySeekbar, activityDebugAlgorithmFdSensitivityValue,
          activityDebugAlgorithmFdThresholdSeekbar, activityDebugAlgorithmFdThresholdValue,
          activityDebugBack, activityDebugClearDataButton, activityDebugDataFileCountView,
          activityDebugLinechartButton, activityDebugLinechartButtonSimulation,
          activityDebugPulsesSeekbar, activityDebugPulsesValue, activityDebugSaveDataSwitch,
          activityDebugSoundingButton, activityDebugWaveformButton, showRawDataWaveBtn);
    }
    // getResourceName turns the integer ID into a readable name for the message. The exception
    // type is NullPointerException, so callers that handle a failed bind must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
