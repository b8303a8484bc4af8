/*
 * Binds the activity_debug_linechart_simulation layout, exposing twelve required child views and
 * the root FrameLayout as final, non-null fields. The inflate methods create the view tree and
 * pass it to bind, and bind also accepts a tree inflated elsewhere. Each view is fetched by ID in
 * a set order, and construction happens only after every fetch returns a view. A missing view
 * stops the process with an exception that names its ID. Compared with
 * ActivityDebugLinechartBinding, this layout needs a file-number text view in place of the RSSI
 * text view.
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

public final class ActivityDebugLinechartSimulationBinding implements ViewBinding {
  /**
   * The exact view passed to bind, cast to FrameLayout, so the layout's root element has to be a
   * FrameLayout or bind throws a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field holds the view found under the matching R.id and cannot be null, because the
   * constructor is reachable only after every lookup in bind has succeeded.
   */
  @NonNull
  public final WidgetLineChart activityDebugLinechart;

  @NonNull
  public final RelativeLayout activityFishDetectorBack;

  @NonNull
  public final TextView activityFishDetectorDeep;

  /**
   * Looked up fourth in bind, after the chart, the back layout and the depth text view; its
   * absence is reported only if those three were found.
   */
  @NonNull
  public final TextView activityFishDetectorFileNum;

  /**
   * The five sensor-choose buttons each need their own ID in the layout, and bind fails if any one
   * of them is missing.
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
   * bind casts the found view to this widget type on assignment, so the view with this ID must be
   * this class or a subclass.
   */
  @NonNull
  public final WidgetSlidingDrawerTop activitySlidingDrawerTopNavigation;

  @NonNull
  public final ImageView imageViewTopIcon;

  /**
   * Kept private so that bind, which filters out null lookups, is the only source of instances.
   */
  private ActivityDebugLinechartSimulationBinding(@NonNull FrameLayout rootView,
      @NonNull WidgetLineChart activityDebugLinechart,
      @NonNull RelativeLayout activityFishDetectorBack, @NonNull TextView activityFishDetectorDeep,
      @NonNull TextView activityFishDetectorFileNum,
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
    this.imageViewTopIcon = imageViewTopIcon;
  }

  /**
   * Typed as FrameLayout rather than View, so callers can use the root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Use this form when there is no parent: the root gets no parent layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityDebugLinechartSimulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, supplies layout params for the root. Passing attachToParent true with a
   * null parent fails at addView.
   */
  @NonNull
  public static ActivityDebugLinechartSimulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the new root itself rather than the parent,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_debug_linechart_simulation, parent, false);
    // Attaching here instead of in the inflate call gives the same tree while keeping root bound
    // to the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation happens after any attachment, so if bind throws, the root may already be inside
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout that holds all twelve IDs, each with its declared type. Failing
   * either condition ends in an exception and never in a partial binding.
   */
  @NonNull
  public static ActivityDebugLinechartSimulationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // A break from any lookup exits to the throw below with id holding the failing ID; the return
    // inside is reached only when every view is found.
    missingId: {
      id = R.id.activity_debug_linechart;
      WidgetLineChart activityDebugLinechart = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugLinechart == null) {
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

      // Example: in a layout without activity_fish_detector_file_num, the first three lookups
      // succeed, id is set here, and the null result breaks out. The message then names this ID,
      // and the buttons after it are never searched.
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

      id = R.id.imageViewTopIcon;
      ImageView imageViewTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopIcon == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The arguments must line up with the
      // constructor's parameter order, because many of them share a type and a swap would not be
      // caught at compile time.
      return new ActivityDebugLinechartSimulationBinding((FrameLayout) rootView,
          activityDebugLinechart, activityFishDetectorBack, activityFishDetectorDeep,
          activityFishDetectorFileNum, activityFishDetectorSensorChoose1,
          activityFishDetectorSensorChoose2, activityFishDetectorSensorChoose3,
          activityFishDetectorSensorChoose4, activityFishDetectorSensorChoose5,
          activityFishDetectorState, activitySlidingDrawerTopNavigation, imageViewTopIcon);
    }
    // Turns the integer ID left by the failed lookup into its full package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps every public field and the @NonNull return value
    // of bind and inflate non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
