/*
 * Builds and checks the fishing-mode chooser's view tree. The layout root is a RelativeLayout with
 * three required children: a back container, a title container and a GridView. Both inflate
 * methods create activity_to_choose_fishingmode and pass it to bind. bind checks the three ids in
 * order and either returns a binding holding them or throws, naming the first missing id.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class ActivityToChooseFishingmodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityToChooseFishingmodeBack;

  @NonNull
  public final RelativeLayout activityToChooseFishingmodeTitle;

  /**
   * A plain GridView; no adapter or items are set here.
   */
  @NonNull
  public final GridView gridViewFishingmode;

  /**
   * Private, so an instance always comes from bind after all three lookups have passed.
   */
  private ActivityToChooseFishingmodeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityToChooseFishingmodeBack,
      @NonNull RelativeLayout activityToChooseFishingmodeTitle,
      @NonNull GridView gridViewFishingmode) {
    this.rootView = rootView;
    this.activityToChooseFishingmodeBack = activityToChooseFishingmodeBack;
    this.activityToChooseFishingmodeTitle = activityToChooseFishingmodeTitle;
    this.gridViewFishingmode = gridViewFishingmode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToChooseFishingmodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToChooseFishingmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the RelativeLayout root is returned for bind; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_to_choose_fishingmode, parent, false);
    // With attachToParent true, a null parent fails at addView, so attaching needs a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToChooseFishingmodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters for the error: back, then title, then grid. Only the first missing id of these
    // is reported.
    missingId: {
      id = R.id.activity_to_choose_fishingmode_back;
      RelativeLayout activityToChooseFishingmodeBack = ViewBindings.findChildViewById(rootView, id);
      if (activityToChooseFishingmodeBack == null) {
        break missingId;
      }

      id = R.id.activity_to_choose_fishingmode_title;
      RelativeLayout activityToChooseFishingmodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityToChooseFishingmodeTitle == null) {
        break missingId;
      }

      id = R.id.grid_view_fishingmode;
      GridView gridViewFishingmode = ViewBindings.findChildViewById(rootView, id);
      if (gridViewFishingmode == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, or ClassCastException is thrown.
      return new ActivityToChooseFishingmodeBinding((RelativeLayout) rootView,
          activityToChooseFishingmodeBack, activityToChooseFishingmodeTitle, gridViewFishingmode);
    }
    // For example, if the back and title views exist but grid_view_fishingmode does not, id holds
    // the grid's id, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
