/*
 * Binds the loading popup layout, which pairs an image view with a text view under a LinearLayout
 * root. Both inflate overloads go through bind, which finds the image and then the text by id. It
 * builds the object only if both exist and otherwise throws, naming the first missing id.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class PopupWindowLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView popupWindowImageview;

  @NonNull
  public final TextView popupWindowTextview;

  private PopupWindowLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView popupWindowImageview, @NonNull TextView popupWindowTextview) {
    this.rootView = rootView;
    this.popupWindowImageview = popupWindowImageview;
    this.popupWindowTextview = popupWindowTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes layout params here. Attaching happens in the next
    // step, and a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.popup_window_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the view that was not found. For
    // example, a layout lacking only the text view reports popup_window_textview.
    missingId: {
      id = R.id.popup_window_imageview;
      ImageView popupWindowImageview = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowImageview == null) {
        break missingId;
      }

      id = R.id.popup_window_textview;
      TextView popupWindowTextview = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowTextview == null) {
        break missingId;
      }

      // The root cast is deferred until both children are found, so a missing child is reported
      // ahead of a wrong root type.
      return new PopupWindowLoadingBinding((LinearLayout) rootView, popupWindowImageview,
          popupWindowTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
