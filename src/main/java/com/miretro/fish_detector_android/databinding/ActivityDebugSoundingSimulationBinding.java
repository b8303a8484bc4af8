/*
 * Binds the views of the activity_debug_sounding_simulation layout to typed, non-null fields.
 * inflate builds the view tree from the layout and passes it to bind; callers that already hold an
 * inflated tree can call bind directly. bind looks up each of the twelve child views by id under
 * the root and calls the private constructor only after all of them are found, so a finished
 * object never holds a null field. If any view is absent, nothing is built and bind throws an
 * exception naming the missing id.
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

public final class ActivityDebugSoundingSimulationBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to FrameLayout, so a layout whose
   * top element is another type fails there with a ClassCastException, not later when the root is
   * used.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout activityFishDetectorBack;

  @NonNull
  public final TextView activityFishDetectorDeep;

  @NonNull
  public final TextView activityFishDetectorFileNum;

  /**
   * The five sensor buttons are separate fields, each with its own lookup and null check in bind.
   * They are not held in an array, so another button would need its own field, constructor
   * parameter and lookup.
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
   * This field and the sounding form below have custom widget types. findChildViewById is generic
   * and its result is assigned to the declared type, so if the layout puts a different view class
   * at this id, bind fails at that assignment with a ClassCastException.
   */
  @NonNull
  public final WidgetSlidingDrawerTop activitySlidingDrawerTopNavigation;

  @NonNull
  public final WidgetSoundingForm activitySoundingForm;

  @NonNull
  public final ImageView imageViewTopIcon;

  private ActivityDebugSoundingSimulationBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout activityFishDetectorBack, @NonNull TextView activityFishDetectorDeep,
      @NonNull TextView activityFishDetectorFileNum,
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
    this.activityFishDetectorFileNum = activityFishDetectorFileNum;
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
  public static ActivityDebugSoundingSimulationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugSoundingSimulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater even though attachToRoot is false, so the inflater can
    // build layout params for the root from the parent's type. Attaching by hand afterwards keeps
    // root pointing at the inflated view: with attachToRoot true the inflater would return the
    // parent instead.
    View root = inflater.inflate(R.layout.activity_debug_sounding_simulation, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the caller must supply a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugSoundingSimulationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. A failed lookup breaks out before id changes, so the
    // code after the block reports exactly the view that was not found.
    int id;
    // Each break jumps past the return to the throw below. Lookups run in the order written, and
    // the first missing view stops the rest from being checked.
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

      id = R.id.activity_fish_detector_file_num;
      TextView activityFishDetectorFileNum = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorFileNum == null) {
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

      id = R.id.activity_sliding_drawer_top_navigation;
      WidgetSlidingDrawerTop activitySlidingDrawerTopNavigation = ViewBindings.findChildViewById(rootView, id);
      if (activitySlidingDrawerTopNavigation == null) {
        break missingId;
      }

      id = R.id.activity_sounding_form;
      WidgetSoundingForm activitySoundingForm = ViewBindings.findChildViewById(rootView, id);
      if (activitySoundingForm == null) {
        break missingId;
      }

      id = R.id.imageViewTopIcon;
      ImageView imageViewTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopIcon == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new ActivityDebugSoundingSimulationBinding((FrameLayout) rootView,
          activityFishDetectorBack, activityFishDetectorDeep, activityFishDetectorFileNum,
          activityFishDetectorSensorChoose1, activityFishDetectorSensorChoose2,
          activityFishDetectorSensorChoose3, activityFishDetectorSensorChoose4,
          activityFishDetectorSensorChoose5, activityFishDetectorState,
          activitySlidingDrawerTopNavigation, activitySoundingForm, imageViewTopIcon);
    }
    // Example: if activity_fish_detector_state is absent, id was set to
    // R.id.activity_fish_detector_state just before that lookup. getResourceName turns it into the
    // package:id/activity_fish_detector_state form, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
