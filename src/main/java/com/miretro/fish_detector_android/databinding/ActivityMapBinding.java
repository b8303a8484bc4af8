/*
 * Binds the map screen: a ScrollView root holding a title bar, a back control, a map view from
 * com.amap.api.maps and a RecyclerView list. inflate builds R.layout.activity_map and hands the
 * root to bind. bind looks up the four views in order and throws, naming the first missing id, if
 * any lookup fails, so a returned binding has all four set.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.miretro.fish_detector_android.R;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout activityMapBack;

  /**
   * The list is exposed as a RecyclerView, so the screen's code supplies its adapter and layout
   * manager through this field.
   */
  @NonNull
  public final RecyclerView activityMapList;

  /**
   * The map type is the one imported from com.amap.api.maps, and the unchecked lookup throws
   * ClassCastException if the view under this id has a different type.
   */
  @NonNull
  public final MapView activityMapMapview;

  @NonNull
  public final RelativeLayout activityMapTitle;

  private ActivityMapBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout activityMapBack,
      @NonNull RecyclerView activityMapList, @NonNull MapView activityMapMapview,
      @NonNull RelativeLayout activityMapTitle) {
    this.rootView = rootView;
    this.activityMapBack = activityMapBack;
    this.activityMapList = activityMapList;
    this.activityMapMapview = activityMapMapview;
    this.activityMapTitle = activityMapTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the new root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    int id;
    // Order is back, list, map view, title; the first null breaks out with id left on that view's
    // id.
    missingId: {
      id = R.id.activity_map_back;
      RelativeLayout activityMapBack = ViewBindings.findChildViewById(rootView, id);
      if (activityMapBack == null) {
        break missingId;
      }

      id = R.id.activity_map_list;
      RecyclerView activityMapList = ViewBindings.findChildViewById(rootView, id);
      if (activityMapList == null) {
        break missingId;
      }

      id = R.id.activity_map_mapview;
      // Example: with the map view missing, the back and list lookups have passed and the message
      // names activity_map_mapview; the title is never looked up.
      MapView activityMapMapview = ViewBindings.findChildViewById(rootView, id);
      if (activityMapMapview == null) {
        break missingId;
      }

      id = R.id.activity_map_title;
      RelativeLayout activityMapTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityMapTitle == null) {
        break missingId;
      }

      // The ScrollView cast fails with ClassCastException if the layout's root has another type.
      return new ActivityMapBinding((ScrollView) rootView, activityMapBack, activityMapList,
          activityMapMapview, activityMapTitle);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
