/*
 * Builds and checks the sounding screen's view tree. The layout root is a FrameLayout with eleven
 * required children: a back container, a depth text view, five image buttons, a state image, a
 * WidgetSlidingDrawerTop, a WidgetSoundingForm and a top icon image. Both inflate methods create
 * activity_sounding and pass it to bind. bind checks the eleven ids in constructor order and
 * either builds the binding or throws, naming the first missing id.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.widget.WidgetSlidingDrawerTop;
import com.miretro.fish_detector_android.widget.WidgetSoundingForm;

public final class ActivitySoundingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout activityFishDetectorBack;

  @NonNull
  public final TextView activityFishDetectorDeep;

  /**
   * The five choose buttons, numbered 1 to 5, are separate fields. bind checks each one on its own
   * and in numeric order.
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

  /**
   * Typed as the project's own widget class, so the view found under this id must be of that
   * class.
   */
  @NonNull
  public final WidgetSlidingDrawerTop activitySlidingDrawerTopNavigation;

  @NonNull
  public final WidgetSoundingForm activitySoundingForm;

  @NonNull
  public final ImageView imageViewTopIcon;

  /**
   * Private, so every instance comes from bind after all eleven lookups have passed.
   */
  private ActivitySoundingBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout activityFishDetectorBack,
      @NonNull TextView activityFishDetectorDeep,
      @NonNull ImageButton activityFishDetectorSensorChoose1,
      @NonNull ImageButton activityFishDetectorSensorChoose2,
      @NonNull ImageButton activityFishDetectorSensorChoose3,
      @NonNull ImageButton activityFishDetectorSensorChoose4,
      @NonNull ImageButton activityFishDetectorSensorChoose5,
      @NonNull ImageView activityFishDetectorState,
      @NonNull WidgetSlidingDrawerTop activitySlidingDrawerTopNavigation,
      @NonNull WidgetSoundingForm activitySoundingForm, @NonNull ImageView imageViewTopIcon) {
    this.rootView = rootView;
    this.activityFishDetectorBack = activityFishDetectorBack;
    this.activityFishDetectorDeep = activityFishDetectorDeep;
    this.activityFishDetectorSensorChoose1 = activityFishDetectorSensorChoose1;
    this.activityFishDetectorSensorChoose2 = activityFishDetectorSensorChoose2;
    this.activityFishDetectorSensorChoose3 = activityFishDetectorSensorChoose3;
    this.activityFishDetectorSensorChoose4 = activityFishDetectorSensorChoose4;
    this.activityFishDetectorSensorChoose5 = activityFishDetectorSensorChoose5;
    this.activityFishDetectorState = activityFishDetectorState;
    this.activitySlidingDrawerTopNavigation = activitySlidingDrawerTopNavigation;
    this.activitySoundingForm = activitySoundingForm;
    this.imageViewTopIcon = imageViewTopIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root has no container layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root comes back for bind; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_sounding, parent, false);
    // A true attachToParent with a null parent fails at addView, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Eleven lookups run in field order, and the first null one ends the block. Views after a
    // missing one are never looked up.
    missingId: {
      id = R.id.activity_fish_detector_back;
      RelativeLayout activityFishDetectorBack = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorBack == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_deep;
      TextView activityFishDetectorDeep = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorDeep == null) {
        break missingId;
      }

      // findChildViewById is generic, so assigning its result to ImageButton inserts a cast. A
      // view of another class under this id throws ClassCastException rather than returning null.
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

      id = R.id.activity_sliding_drawer_top_navigation;
      // The same implicit cast applies to the custom widget types. A plain view under this id
      // would throw here instead of reaching the missing-id path.
      WidgetSlidingDrawerTop activitySlidingDrawerTopNavigation = ViewBindings.findChildViewById(rootView, id);
      if (activitySlidingDrawerTopNavigation == null) {
        break missingId;
      }

      id = R.id.activity_sounding_form;
      WidgetSoundingForm activitySoundingForm = ViewBindings.findChildViewById(rootView, id);
      if (activitySoundingForm == null) {
        break missingId;
      }

      // This id is camel case, unlike the others, and is checked last. It is reported only when
      // all ten earlier views were found.
      id = R.id.imageViewTopIcon;
      ImageView imageViewTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ActivitySoundingBinding((FrameLayout) rootView, activityFishDetectorBack,
          activityFishDetectorDeep, activityFishDetectorSensorChoose1,
          activityFishDetectorSensorChoose2, activityFishDetectorSensorChoose3,
          activityFishDetectorSensorChoose4, activityFishDetectorSensorChoose5,
          activityFishDetectorState, activitySlidingDrawerTopNavigation, activitySoundingForm,
          imageViewTopIcon);
    }
    // For example, if sensor_choose3 is absent, choose1 and choose2 pass, id holds
    // activity_fish_detector_sensor_choose3, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
