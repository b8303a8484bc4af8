/*
 * Binds the home screen: a LinearLayout root with a ViewPager2 and a material
 * BottomNavigationView. inflate builds R.layout.activity_main and hands the root to bind. bind
 * looks up the navigation view and the pager, takes the container from the root itself, and
 * throws, naming the missing id, if either lookup fails.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miretro.fish_detector_android.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView homeBottomNavigationview;

  /**
   * The same object as rootView, exposed under its own name.
   */
  @NonNull
  public final LinearLayout homeContainer;

  @NonNull
  public final ViewPager2 homeViewpager2;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView homeBottomNavigationview, @NonNull LinearLayout homeContainer,
      @NonNull ViewPager2 homeViewpager2) {
    this.rootView = rootView;
    this.homeBottomNavigationview = homeBottomNavigationview;
    this.homeContainer = homeContainer;
    this.homeViewpager2 = homeViewpager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the method gets the root back for bind.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_bottom_navigationview;
      BottomNavigationView homeBottomNavigationview = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomNavigationview == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, because the lookup searches only the views below
      // the root.
      LinearLayout homeContainer = (LinearLayout) rootView;

      id = R.id.home_viewpager2;
      // Example: if the pager is absent, id has moved on from home_bottom_navigationview to
      // home_viewpager2, and the exception names the pager.
      ViewPager2 homeViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (homeViewpager2 == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, homeBottomNavigationview,
          homeContainer, homeViewpager2);
    }
    // Only reached through a break, so id always holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
