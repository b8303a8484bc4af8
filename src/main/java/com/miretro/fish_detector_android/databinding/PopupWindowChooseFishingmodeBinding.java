/*
 * Wraps the inflated choose-fishing-mode popup layout, holding typed references to its scrolling
 * root, three image views and three row layouts. Callers either inflate the layout through one of
 * the inflate overloads or hand an existing view tree to bind. Both paths end in bind, which
 * resolves each child by resource id and only then calls the private constructor. If any child is
 * absent, bind stops at that lookup and throws, so a returned object has all six view fields
 * non-null. The root must be a ScrollView, or the casts in bind fail.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class PopupWindowChooseFishingmodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * bind takes this by casting the root rather than by an id lookup, so it is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final ScrollView popupWindowFishingmode;

  @NonNull
  public final ImageView popupWindowFishingmodeBoat;

  @NonNull
  public final ImageView popupWindowFishingmodeIce;

  @NonNull
  public final ImageView popupWindowFishingmodeLake;

  @NonNull
  public final LinearLayout popupWindowItemFishingmodeBank;

  @NonNull
  public final LinearLayout popupWindowItemFishingmodeBoat;

  @NonNull
  public final LinearLayout popupWindowItemFishingmodeIce;

  private PopupWindowChooseFishingmodeBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView popupWindowFishingmode, @NonNull ImageView popupWindowFishingmodeBoat,
      @NonNull ImageView popupWindowFishingmodeIce, @NonNull ImageView popupWindowFishingmodeLake,
      @NonNull LinearLayout popupWindowItemFishingmodeBank,
      @NonNull LinearLayout popupWindowItemFishingmodeBoat,
      @NonNull LinearLayout popupWindowItemFishingmodeIce) {
    this.rootView = rootView;
    this.popupWindowFishingmode = popupWindowFishingmode;
    this.popupWindowFishingmodeBoat = popupWindowFishingmodeBoat;
    this.popupWindowFishingmodeIce = popupWindowFishingmodeIce;
    this.popupWindowFishingmodeLake = popupWindowFishingmodeLake;
    this.popupWindowItemFishingmodeBank = popupWindowItemFishingmodeBank;
    this.popupWindowItemFishingmodeBoat = popupWindowItemFishingmodeBoat;
    this.popupWindowItemFishingmodeIce = popupWindowItemFishingmodeIce;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowChooseFishingmodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowChooseFishingmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent.
    // Attaching is done separately below, so a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.popup_window_choose_fishingmode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowChooseFishingmodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // if every child exists.
      ScrollView popupWindowFishingmode = (ScrollView) rootView;

      // id is reassigned before each lookup, so on a break it holds the id of the first child not
      // found. The lookups run in this fixed order.
      id = R.id.popup_window_fishingmode_boat;
      ImageView popupWindowFishingmodeBoat = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowFishingmodeBoat == null) {
        break missingId;
      }

      id = R.id.popup_window_fishingmode_ice;
      ImageView popupWindowFishingmodeIce = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowFishingmodeIce == null) {
        break missingId;
      }

      id = R.id.popup_window_fishingmode_lake;
      ImageView popupWindowFishingmodeLake = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowFishingmodeLake == null) {
        break missingId;
      }

      id = R.id.popup_window_item_fishingmode_bank;
      LinearLayout popupWindowItemFishingmodeBank = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowItemFishingmodeBank == null) {
        break missingId;
      }

      id = R.id.popup_window_item_fishingmode_boat;
      LinearLayout popupWindowItemFishingmodeBoat = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowItemFishingmodeBoat == null) {
        break missingId;
      }

      id = R.id.popup_window_item_fishingmode_ice;
      LinearLayout popupWindowItemFishingmodeIce = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowItemFishingmodeIce == null) {
        break missingId;
      }

      return new PopupWindowChooseFishingmodeBinding((ScrollView) rootView,
          popupWindowFishingmode, popupWindowFishingmodeBoat, popupWindowFishingmodeIce,
          popupWindowFishingmodeLake, popupWindowItemFishingmodeBank, popupWindowItemFishingmodeBoat,
          popupWindowItemFishingmodeIce);
    }
    // Reached only by a break. It turns the failing id into its full resource name, in
    // package:type/entry form, and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
