/*
 * Binds the activity_debug_linechart layout: it finds the layout's twelve required child views and
 * holds them in final, non-null fields next to the root FrameLayout. Both inflate methods create
 * the view tree and then delegate to bind, which can also be called on a tree that is already
 * inflated. bind checks the views one by one in a fixed order and builds the object only after the
 * last check passes. Otherwise it throws an exception naming the first ID that was not found.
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
import com.miretro.fish_detector_android.widget.WidgetLineChart;
import com.miretro.fish_detector_android.widget.WidgetSlidingDrawerTop;

public final class ActivityDebugLinechartBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind, cast to FrameLayout; a layout whose top element is of
   * another type makes bind throw a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The line chart and the RSSI text view are the first two lookups in bind, so a layout missing
   * either one fails before any of the shared fish-detector views are checked.
   */
  @NonNull
  public final WidgetLineChart activityDebugLinechart;

  @NonNull
  public final TextView activityDebugRssi;

  @NonNull
  public final RelativeLayout activityFishDetectorBack;

  @NonNull
  public final TextView activityFishDetectorDeep;

  /**
   * Five separate button fields, one per sensor-choose ID; bind requires every one of them to be
   * present.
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
   * The assignment in bind casts the found view to this widget type, so the view with this ID must
   * be this class or a subclass.
   */
  @NonNull
  public final WidgetSlidingDrawerTop activitySlidingDrawerTopNavigation;

  @NonNull
  public final ImageView imageViewTopIcon;

  /**
   * Only bind calls this constructor, after confirming every view is non-null, so the fields need
   * no null checks later.
   */
  private ActivityDebugLinechartBinding(@NonNull FrameLayout rootView,
      @NonNull WidgetLineChart activityDebugLinechart, @NonNull TextView activityDebugRssi,
      @NonNull RelativeLayout activityFishDetectorBack, @NonNull TextView activityFishDetectorDeep,
      @NonNull ImageButton activityFishDetectorSensorChoose1,
      @NonNull ImageButton activityFishDetectorSensorChoose2,
      @NonNull ImageButton activityFishDetectorSensorChoose3,
      @NonNull ImageButton activityFishDetectorSensorChoose4,
      @NonNull ImageButton activityFishDetectorSensorChoose5,
      @NonNull ImageView activityFishDetectorState,
      @NonNull WidgetSlidingDrawerTop activitySlidingDrawerTopNavigation,
      @NonNull ImageView imageViewTopIcon) {
    this.rootView = rootView;
    this.activityDebugLinechart = activityDebugLinechart;
    this.activityDebugRssi = activityDebugRssi;
    this.activityFishDetectorBack = activityFishDetectorBack;
    this.activityFishDetectorDeep = activityFishDetectorDeep;
    this.activityFishDetectorSensorChoose1 = activityFishDetectorSensorChoose1;
    this.activityFishDetectorSensorChoose2 = activityFishDetectorSensorChoose2;
    this.activityFishDetectorSensorChoose3 = activityFishDetectorSensorChoose3;
    this.activityFishDetectorSensorChoose4 = activityFishDetectorSensorChoose4;
    this.activityFishDetectorSensorChoose5 = activityFishDetectorSensorChoose5;
    this.activityFishDetectorState = activityFishDetectorState;
    this.activitySlidingDrawerTopNavigation = activitySlidingDrawerTopNavigation;
    this.imageViewTopIcon = imageViewTopIcon;
  }

  /**
   * Returns the stored FrameLayout typed as such, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is left unattached.
   */
  @NonNull
  public static ActivityDebugLinechartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lends its layout params to the inflated root; attachToParent true with a
   * null parent fails at addView.
   */
  @NonNull
  public static ActivityDebugLinechartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the layout's own root and not the parent,
    // which is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_debug_linechart, parent, false);
    // Attaching after inflation keeps root pointing at the inflated view while giving the same
    // tree as attaching during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the tree after any attachment, so a failure here leaves the root already
    // inside the parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout that contains all twelve IDs with their declared types.
   * Otherwise bind throws instead of returning a binding with gaps.
   */
  @NonNull
  public static ActivityDebugLinechartBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Any break leaves this block with id set to the lookup that failed; the return inside is the
    // only successful exit.
    missingId: {
      id = R.id.activity_debug_linechart;
      WidgetLineChart activityDebugLinechart = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugLinechart == null) {
        break missingId;
      }

      // Example: if activity_debug_rssi is absent, the chart lookup above succeeds, id becomes
      // this ID, and the null result breaks out. The error then names activity_debug_rssi, and the
      // remaining views are never searched.
      id = R.id.activity_debug_rssi;
      TextView activityDebugRssi = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugRssi == null) {
        break missingId;
      }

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

      id = R.id.imageViewTopIcon;
      ImageView imageViewTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopIcon == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed. The arguments must follow the constructor's
      // parameter order, because several share a type and a swap would compile silently.
      return new ActivityDebugLinechartBinding((FrameLayout) rootView, activityDebugLinechart,
          activityDebugRssi, activityFishDetectorBack, activityFishDetectorDeep,
          activityFishDetectorSensorChoose1, activityFishDetectorSensorChoose2,
          activityFishDetectorSensorChoose3, activityFishDetectorSensorChoose4,
          activityFishDetectorSensorChoose5, activityFishDetectorState,
          activitySlidingDrawerTopNavigation, imageViewTopIcon);
    }
    // Converts the failed integer ID into its full resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
