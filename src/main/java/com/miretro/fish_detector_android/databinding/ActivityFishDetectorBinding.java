/*
 * Gives typed access to the views of the fish detector screen so callers do not look them up by id
 * themselves. inflate builds R.layout.activity_fish_detector, optionally attaches it to a parent,
 * then hands the root to bind; bind can also be called directly on a root that is already
 * inflated. bind finds fifteen views by id in a fixed order and throws an exception naming the
 * first id it cannot find. A binding is therefore only ever returned with every field filled, and
 * each field is final and assigned once in the private constructor.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.widget.WidgetSlidingDrawerTop;
import com.miretro.fish_detector_android.widget.WidgetWaveForm;

/**
 * Instances come only from bind, since the constructor is private; each one holds the root plus
 * one field per looked-up view.
 */
public final class ActivityFishDetectorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose FrameLayout return type spares callers a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout activityFishDetectorBack;

  @NonNull
  public final ImageButton activityFishDetectorChangeForm;

  @NonNull
  public final RelativeLayout activityFishDetectorFishingmode;

  /**
   * The five sensor chooser buttons are five separate fields, one per id suffix 1 to 5, not an
   * array, so code that walks them must name each one.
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
  public final ImageView activityFishDetectorSoundChannel;

  @NonNull
  public final ImageView activityFishDetectorState;

  @NonNull
  public final WidgetSlidingDrawerTop activitySlidingDrawerTopNavigation;

  /**
   * The lookup in bind is generic and unchecked, so if the view under this id is not a
   * WidgetWaveForm, the assignment throws ClassCastException inside bind.
   */
  @NonNull
  public final WidgetWaveForm activityWaveForm;

  @NonNull
  public final ImageView chooseFishingmode;

  @NonNull
  public final RelativeLayout detectRightToolbar;

  @NonNull
  public final ImageView imageViewTopIcon;

  private ActivityFishDetectorBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout activityFishDetectorBack,
      @NonNull ImageButton activityFishDetectorChangeForm,
      @NonNull RelativeLayout activityFishDetectorFishingmode,
      @NonNull ImageButton activityFishDetectorSensorChoose1,
      @NonNull ImageButton activityFishDetectorSensorChoose2,
      @NonNull ImageButton activityFishDetectorSensorChoose3,
      @NonNull ImageButton activityFishDetectorSensorChoose4,
      @NonNull ImageButton activityFishDetectorSensorChoose5,
      @NonNull ImageView activityFishDetectorSoundChannel,
      @NonNull ImageView activityFishDetectorState,
      @NonNull WidgetSlidingDrawerTop activitySlidingDrawerTopNavigation,
      @NonNull WidgetWaveForm activityWaveForm, @NonNull ImageView chooseFishingmode,
      @NonNull RelativeLayout detectRightToolbar, @NonNull ImageView imageViewTopIcon) {
    this.rootView = rootView;
    this.activityFishDetectorBack = activityFishDetectorBack;
    this.activityFishDetectorChangeForm = activityFishDetectorChangeForm;
    this.activityFishDetectorFishingmode = activityFishDetectorFishingmode;
    this.activityFishDetectorSensorChoose1 = activityFishDetectorSensorChoose1;
    this.activityFishDetectorSensorChoose2 = activityFishDetectorSensorChoose2;
    this.activityFishDetectorSensorChoose3 = activityFishDetectorSensorChoose3;
    this.activityFishDetectorSensorChoose4 = activityFishDetectorSensorChoose4;
    this.activityFishDetectorSensorChoose5 = activityFishDetectorSensorChoose5;
    this.activityFishDetectorSoundChannel = activityFishDetectorSoundChannel;
    this.activityFishDetectorState = activityFishDetectorState;
    this.activitySlidingDrawerTopNavigation = activitySlidingDrawerTopNavigation;
    this.activityWaveForm = activityWaveForm;
    this.chooseFishingmode = chooseFishingmode;
    this.detectRightToolbar = detectRightToolbar;
    this.imageViewTopIcon = imageViewTopIcon;
  }

  /**
   * Returns the same root view that bind received; this is the view a caller attaches to show the
   * screen.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with no parent and no attaching, so the root gets no layout
   * params from a parent and the caller must place it itself.
   */
  @NonNull
  public static ActivityFishDetectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly; a null parent with true throws NullPointerException.
   */
  @NonNull
  public static ActivityFishDetectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params and the inflater returns the new root instead of the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.activity_fish_detector, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, so bind below runs on a root that is already in
      // the parent's hierarchy.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root inflated from this layout. The lookups run in a fixed order, and the first
   * one that returns null ends the block and is the one reported.
   */
  @NonNull
  public static ActivityFishDetectorBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value, the id that failed, is still in
    // scope for the error message after the block.
    int id;
    // Each break leaves the block early, and the block itself ends in a return, so reaching the
    // code after the block always means some view was missing.
    missingId: {
      id = R.id.activity_fish_detector_back;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches; that null triggers the break.
      RelativeLayout activityFishDetectorBack = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorBack == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_change_form;
      ImageButton activityFishDetectorChangeForm = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorChangeForm == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_fishingmode;
      RelativeLayout activityFishDetectorFishingmode = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorFishingmode == null) {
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
      // Example: if the layout lacked sensor_choose5, the eight earlier lookups succeed, id is
      // left at R.id.activity_fish_detector_sensor_choose5, and the exception names that id.
      ImageButton activityFishDetectorSensorChoose5 = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorSensorChoose5 == null) {
        break missingId;
      }

      id = R.id.activity_fish_detector_sound_channel;
      ImageView activityFishDetectorSoundChannel = ViewBindings.findChildViewById(rootView, id);
      if (activityFishDetectorSoundChannel == null) {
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

      id = R.id.activity_wave_form;
      WidgetWaveForm activityWaveForm = ViewBindings.findChildViewById(rootView, id);
      if (activityWaveForm == null) {
        break missingId;
      }

      id = R.id.choose_fishingmode;
      ImageView chooseFishingmode = ViewBindings.findChildViewById(rootView, id);
      if (chooseFishingmode == null) {
        break missingId;
      }

      id = R.id.detect_right_toolbar;
      RelativeLayout detectRightToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detectRightToolbar == null) {
        break missingId;
      }

      id = R.id.imageViewTopIcon;
      ImageView imageViewTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopIcon == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityFishDetectorBinding((FrameLayout) rootView, activityFishDetectorBack,
          activityFishDetectorChangeForm, activityFishDetectorFishingmode,
          activityFishDetectorSensorChoose1, activityFishDetectorSensorChoose2,
          activityFishDetectorSensorChoose3, activityFishDetectorSensorChoose4,
          activityFishDetectorSensorChoose5, activityFishDetectorSoundChannel,
          activityFishDetectorState, activitySlidingDrawerTopNavigation, activityWaveForm,
          chooseFishingmode, detectRightToolbar, imageViewTopIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
