/*
 * Wraps a layout that exposes no child views, so the holder carries only its ConstraintLayout root
 * and bind performs no id lookups.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.fish_detector_android.R;

public final class ContentActivitySetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentActivitySetupBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.content_activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivitySetupBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java: without this check a null view would produce a
    // holder whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ContentActivitySetupBinding((ConstraintLayout) rootView);
  }
}
