/*
 * Binds the progress variant of the loading popup: a LinearLayout root with a NumberProgressBar
 * and a text view. bind resolves the progress bar first and then the text view. It constructs the
 * object only when both are present, and otherwise throws with the resource name of the first
 * missing id.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.miretro.fish_detector_android.R;

public final class PopupWindowLoadingProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberProgressBar popupWindowNumberProgressBar;

  /**
   * Looked up with the same popup_window_textview id as the plain loading layout. Each binding
   * searches only inside its own root, so the two do not clash.
   */
  @NonNull
  public final TextView popupWindowTextview;

  private PopupWindowLoadingProgressBinding(@NonNull LinearLayout rootView,
      @NonNull NumberProgressBar popupWindowNumberProgressBar,
      @NonNull TextView popupWindowTextview) {
    this.rootView = rootView;
    this.popupWindowNumberProgressBar = popupWindowNumberProgressBar;
    this.popupWindowTextview = popupWindowTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. attachToParent then adds the root
    // explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_window_loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowLoadingProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popup_window_number_progress_bar;
      NumberProgressBar popupWindowNumberProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowNumberProgressBar == null) {
        break missingId;
      }

      id = R.id.popup_window_textview;
      TextView popupWindowTextview = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowTextview == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new PopupWindowLoadingProgressBinding((LinearLayout) rootView,
          popupWindowNumberProgressBar, popupWindowTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
