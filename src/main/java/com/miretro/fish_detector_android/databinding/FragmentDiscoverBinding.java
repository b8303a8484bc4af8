/*
 * Holds only the ScrollView root of the discover layout; no child is looked up, so bind can fail
 * only on a null or wrongly typed root.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miretro.fish_detector_android.R;

/**
 * 发现界面
 */
public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentDiscoverBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the ScrollView itself; adding to parent is a separate step
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a holder with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentDiscoverBinding((ScrollView) rootView);
  }
}
