/*
 * Holds typed references to the topography-selection layout's back control, title bar and grid so
 * callers skip repeated lookups. Both inflate overloads end in bind, which finds each required
 * child by id and throws a NullPointerException naming the first absent one. Only when all three
 * are found does it build the immutable holder, whose getRoot returns the top RelativeLayout.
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

public final class ActivityToChooseTopographyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityToChooseTopographyBack;

  @NonNull
  public final RelativeLayout activityToChooseTopographyTitle;

  @NonNull
  public final GridView gridViewTopography;

  /**
   * Private, so every instance comes from bind after all three children were found.
   */
  private ActivityToChooseTopographyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityToChooseTopographyBack,
      @NonNull RelativeLayout activityToChooseTopographyTitle,
      @NonNull GridView gridViewTopography) {
    this.rootView = rootView;
    this.activityToChooseTopographyBack = activityToChooseTopographyBack;
    this.activityToChooseTopographyTitle = activityToChooseTopographyTitle;
    this.gridViewTopography = gridViewTopography;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToChooseTopographyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout_ attributes have no container to resolve
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToChooseTopographyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent, not the layout
    // root, and bind would search and cast the wrong view; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_to_choose_topography, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToChooseTopographyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the first missing child; with title
    // and grid both absent, the message names the title.
    missingId: {
      id = R.id.activity_to_choose_topography_back;
      RelativeLayout activityToChooseTopographyBack = ViewBindings.findChildViewById(rootView, id);
      if (activityToChooseTopographyBack == null) {
        break missingId;
      }

      id = R.id.activity_to_choose_topography_title;
      RelativeLayout activityToChooseTopographyTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityToChooseTopographyTitle == null) {
        break missingId;
      }

      id = R.id.grid_view_topography;
      GridView gridViewTopography = ViewBindings.findChildViewById(rootView, id);
      if (gridViewTopography == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new ActivityToChooseTopographyBinding((RelativeLayout) rootView,
          activityToChooseTopographyBack, activityToChooseTopographyTitle, gridViewTopography);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
