/*
 * Binds the detector-mode popup layout, exposing its ScrollView root and the three water-mode row
 * layouts (deep, normal, shallow). Both inflate overloads funnel into bind. bind looks up each row
 * by id in the order deep, normal, shallow and constructs the object only when all three are
 * found. The first missing row aborts the bind with an exception naming its id.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class PopupWindowDetectorModeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout popupWindowItemDeepWaterMode;

  @NonNull
  public final LinearLayout popupWindowItemNormalWaterMode;

  @NonNull
  public final LinearLayout popupWindowItemShallowWaterMode;

  private PopupWindowDetectorModeBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout popupWindowItemDeepWaterMode,
      @NonNull LinearLayout popupWindowItemNormalWaterMode,
      @NonNull LinearLayout popupWindowItemShallowWaterMode) {
    this.rootView = rootView;
    this.popupWindowItemDeepWaterMode = popupWindowItemDeepWaterMode;
    this.popupWindowItemNormalWaterMode = popupWindowItemNormalWaterMode;
    this.popupWindowItemShallowWaterMode = popupWindowItemShallowWaterMode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowDetectorModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot() wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowDetectorModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. When attachToParent is true the root is
    // added to parent afterwards, so parent must then not be null.
    View root = inflater.inflate(R.layout.popup_window_detector_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowDetectorModeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just tried, and
    // the code after the block reports that id.
    missingId: {
      id = R.id.popup_window_item_deep_water_mode;
      LinearLayout popupWindowItemDeepWaterMode = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowItemDeepWaterMode == null) {
        break missingId;
      }

      id = R.id.popup_window_item_normal_water_mode;
      LinearLayout popupWindowItemNormalWaterMode = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowItemNormalWaterMode == null) {
        break missingId;
      }

      id = R.id.popup_window_item_shallow_water_mode;
      LinearLayout popupWindowItemShallowWaterMode = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowItemShallowWaterMode == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a missing row is reported before
      // a wrong root type would be.
      return new PopupWindowDetectorModeBinding((ScrollView) rootView, popupWindowItemDeepWaterMode,
          popupWindowItemNormalWaterMode, popupWindowItemShallowWaterMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
