/*
 * Gives typed access to the sixteen required child views of the
 * activity_debug_fish_detector_simulation layout, plus its root FrameLayout. Callers either
 * inflate the layout through one of the two inflate methods, both of which end in bind, or pass an
 * already inflated view straight to bind. bind looks up each view by resource ID in a fixed order
 * and builds the object only after every lookup succeeds. If any lookup fails, it throws, naming
 * the first ID it could not find. Once construction finishes, every field is final and holds a
 * non-null view.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.widget.WidgetSlidingDrawerTop;
import com.miretro.fish_detector_android.widget.WidgetWaveForm;

public final class ActivityDebugFishDetectorSimulationBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the view it receives to FrameLayout, so the layout's top
   * element must be a FrameLayout, and getRoot returns this exact instance.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below comes from the view with the matching R.id. It is non-null whenever
   * the object exists, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final RelativeLayout activityFishDetectorBack;

  @NonNull
  public final ImageButton activityFishDetectorChangeForm;

  @NonNull
  public final TextView activityFishDetectorDeep;

  @NonNull
  public final TextView activityFishDetectorFileNum;

  @NonNull
  public final TextView activityFishDetectorFishNum;

  /**
   * The five sensor-choose buttons each have their own ID and their own lookup, so the layout must
   * define all five for bind to succeed.
   */
  @NonNull
  public final ImageButton activityFishDetectorSensorChoose1;

  @NonNull
  public final ImageButton activityFishDetectorSensorChoose2;

  @NonNull
  public final ImageButton activityFishDetectorSensorChoose3;

  @NonNull
  public final ImageButton activityFishDetectorSensorChoose4;

  @NonNull
  public final ImageButton activityFishDetectorSensorChoose5;

  @NonNull
  public final ImageView activityFishDetectorState;

  @NonNull
  public final TextView activityFishDetectorTemperature;

  /**
   * findChildViewById returns whatever type the assignment asks for, so the view with this ID must
   * be this widget class or a subclass; otherwise bind fails with a ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final WidgetSlidingDrawerTop activitySlidingDrawerTopNavigation;

  @NonNull
  public final WidgetWaveForm activityWaveForm;

  @NonNull
  public final ImageView imageViewTopIcon;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind, which passes only views it has found and checked
   * for null; the constructor just stores them.
   */
  private ActivityDebugFishDetectorSimulationBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout activityFishDetectorBack,
      @NonNull ImageButton activityFishDetectorChangeForm,
      @NonNull TextView activityFishDetectorDeep, @NonNull TextView activityFishDetectorFileNum,
      @NonNull TextView activityFishDetectorFishNum,
      @NonNull ImageButton activityFishDetectorSensorChoose1,
      @NonNull ImageButton activityFishDetectorSensorChoose2,
      @NonNull ImageButton activityFishDetectorSensorChoose3,
      @NonNull ImageButton activityFishDetectorSensorChoose4,
      @NonNull ImageButton activityFishDetectorSensorChoose5,
      @NonNull ImageView activityFishDetectorState,
      @NonNull TextView activityFishDetectorTemperature,
      @NonNull WidgetSlidingDrawerTop activitySlidingDrawerTopNavigation,
      @NonNull WidgetWaveForm activityWaveForm, @NonNull ImageView imageViewTopIcon,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.activityFishDetectorBack = activityFishDetectorBack;
    this.activityFishDetectorChangeForm = activityFishDetectorChangeForm;
    this.activityFishDetectorDeep = activityFishDetectorDeep;
    this.activityFishDetectorFileNum = activityFishDetectorFileNum;
    this.activityFishDetectorFishNum = activityFishDetectorFishNum;
    this.activityFishDetectorSensorChoose1 = activityFishDetectorSensorChoose1;
    this.activityFishDetectorSensorChoose2 = activityFishDetectorSensorChoose2;
    this.activityFishDetectorSensorChoose3 = activityFishDetectorSensorChoose3;
    this.activityFishDetectorSensorChoose4 = activityFishDetectorSensorChoose4;
    this.activityFishDetectorSensorChoose5 = activityFishDetectorSensorChoose5;
    this.activityFishDetectorState = activityFishDetectorState;
    this.activityFishDetectorTemperature = activityFishDetectorTemperature;
    this.activitySlidingDrawerTopNavigation = activitySlidingDrawerTopNavigation;
    this.activityWaveForm = activityWaveForm;
    this.imageViewTopIcon = imageViewTopIcon;
    this.progressBar = progressBar;
  }

  /**
   * Narrowed from View to FrameLayout, so callers get the layout's root with its real type and
   * need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Form for a root with no parent; the returned tree is attached to nothing, and its root gets no
   * layout params from a parent.
   */
  @NonNull
  public static ActivityDebugFishDetectorSimulationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it only to build layout params suited to it. Passing
   * attachToParent true requires a non-null parent, because parent.addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityDebugFishDetectorSimulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root rather than the parent,
    // and bind needs that root.
    View root = inflater.inflate(R.layout.activity_debug_fish_detector_simulation, parent, false);
    // Adding the root afterwards gives the same tree as attaching during inflation, while root
    // keeps pointing at the new view. If attachToParent is true and parent is null, this step
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so an inflated layout that lacks a required
    // ID throws here after it has already been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout and must contain all sixteen IDs, each with its declared view
   * type. Either condition failing ends in an exception, never a partly filled object.
   */
  @NonNull
  public static ActivityDebugFishDetectorSimulationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Labeled block: each failed lookup breaks past the return and lands at the throw, with id
    // still holding the ID that failed. When all lookups succeed, the block returns and the code
    // after it never runs.
    missingId: {
      id = R.id.activity_fish_detector_back;
      RelativeLayout activityFishDetectorBack = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorBack == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_change_form;
      ImageButton activityFishDetectorChangeForm = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorChangeForm == null) {
        break missingId;
      }

      // Example: if the layout lacks activity_fish_detector_deep, the two lookups above succeed,
      // id is set here, and findChildViewById returns null. The break then sends this ID to the
      // error message, and the views after it are never searched.
      id = R.id.activity_fish_detector_deep;
      TextView activityFishDetectorDeep = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorDeep == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_file_num;
      TextView activityFishDetectorFileNum = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorFileNum == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_fish_num;
      TextView activityFishDetectorFishNum = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorFishNum == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_sensor_choose1;
      ImageButton activityFishDetectorSensorChoose1 = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorSensorChoose1 == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_sensor_choose2;
      ImageButton activityFishDetectorSensorChoose2 = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorSensorChoose2 == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_sensor_choose3;
      ImageButton activityFishDetectorSensorChoose3 = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorSensorChoose3 == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_sensor_choose4;
      ImageButton activityFishDetectorSensorChoose4 = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorSensorChoose4 == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_sensor_choose5;
      ImageButton activityFishDetectorSensorChoose5 = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorSensorChoose5 == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_state;
      ImageView activityFishDetectorState = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorState == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_temperature;
      TextView activityFishDetectorTemperature = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorTemperature == null) {
        break missingId;
      }

      id = R.id.activity_sliding_drawer_top_navigation;
      WidgetSlidingDrawerTop activitySlidingDrawerTopNavigation = ViewBindings.findChildViewById(rootView, id);
      if (activitySlidingDrawerTopNavigation == null) {
        break missingId;
      }

      id = R.id.activity_wave_form;
      WidgetWaveForm activityWaveForm = ViewBindings.findChildViewById(rootView, id);
      if (activityWaveForm == null) {
        break missingId;
      }

      id = R.id.imageViewTopIcon;
      ImageView imageViewTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The argument order must match the
      // constructor's parameters, because many of them share a type, and a swap would still
      // compile but bind the wrong views.
      return new ActivityDebugFishDetectorSimulationBinding((FrameLayout) rootView,
          activityFishDetectorBack, activityFishDetectorChangeForm, activityFishDetectorDeep,
          activityFishDetectorFileNum, activityFishDetectorFishNum, activityFishDetectorSensorChoose1,
          activityFishDetectorSensorChoose2, activityFishDetectorSensorChoose3,
          activityFishDetectorSensorChoose4, activityFishDetectorSensorChoose5,
          activityFishDetectorState, activityFishDetectorTemperature,
          activitySlidingDrawerTopNavigation, activityWaveForm, imageViewTopIcon, progressBar);
    }
    // getResourceName turns the failed integer ID into its full package, type and entry name, so
    // the message shows a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract on bind, on both inflate
    // methods and on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
