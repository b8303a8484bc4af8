/*
 * Binds the tips popup layout, whose ScrollView root contains a single OK text view that callers
 * reach through popupWindowTipsButtonOk. The inflate overloads create the view tree and pass it to
 * bind, which resolves that one child by id or throws.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class PopupWindowTipsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView popupWindowTipsButtonOk;

  private PopupWindowTipsBinding(@NonNull ScrollView rootView,
      @NonNull TextView popupWindowTipsButtonOk) {
    this.rootView = rootView;
    this.popupWindowTipsButtonOk = popupWindowTipsButtonOk;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_window_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowTipsBinding bind(@NonNull View rootView) {
    // With one required child there is no labeled block: a null lookup throws directly with the
    // child's resource name.
    int id = R.id.popup_window_tips_button_ok;
    TextView popupWindowTipsButtonOk = ViewBindings.findChildViewById(rootView, id);
    if (popupWindowTipsButtonOk == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast after the lookup, so a root of another type surfaces as ClassCastException
    // only once the button is found.
    return new PopupWindowTipsBinding((ScrollView) rootView, popupWindowTipsButtonOk);
  }
}
