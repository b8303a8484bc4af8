/*
 * Binds R.layout.activity_fish_circle_of_friends_by_user, a LinearLayout root that also fills the
 * container field. It also binds a RecyclerView, a RelativeLayout and a SmartRefreshLayout, all
 * found by id. inflate produces the view tree and passes it to bind, which either returns a full
 * binding or throws a NullPointerException naming the first absent id.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFishCircleOfFriendsByUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout activityFishCircleOfFriendsByUserContainer;

  @NonNull
  public final RecyclerView activityFishCircleOfFriendsByUserList;

  @NonNull
  public final RelativeLayout activityFishCircleOfFriendsByUserRlBack;

  /**
   * SmartRefreshLayout container; bind requires it to be present like the platform views.
   */
  @NonNull
  public final SmartRefreshLayout activityFishCircleOfFriendsByUserSrl;

  private ActivityFishCircleOfFriendsByUserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityFishCircleOfFriendsByUserContainer,
      @NonNull RecyclerView activityFishCircleOfFriendsByUserList,
      @NonNull RelativeLayout activityFishCircleOfFriendsByUserRlBack,
      @NonNull SmartRefreshLayout activityFishCircleOfFriendsByUserSrl) {
    this.rootView = rootView;
    this.activityFishCircleOfFriendsByUserContainer = activityFishCircleOfFriendsByUserContainer;
    this.activityFishCircleOfFriendsByUserList = activityFishCircleOfFriendsByUserList;
    this.activityFishCircleOfFriendsByUserRlBack = activityFishCircleOfFriendsByUserRlBack;
    this.activityFishCircleOfFriendsByUserSrl = activityFishCircleOfFriendsByUserSrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFishCircleOfFriendsByUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFishCircleOfFriendsByUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by addView only when attachToParent is true; a null parent
    // with true throws at addView.
    View root = inflater.inflate(R.layout.activity_fish_circle_of_friends_by_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFishCircleOfFriendsByUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, cast before any lookup. A root that is not a
      // LinearLayout throws ClassCastException before any id is checked, and the missing-id path
      // is never reached.
      LinearLayout activityFishCircleOfFriendsByUserContainer = (LinearLayout) rootView;

      // Lookups run in the order list, back, refresh layout. If the list and back are found but
      // the refresh layout is not, id is left at R.id.activity_fish_circle_of_friends_by_user_srl.
      id = R.id.activity_fish_circle_of_friends_by_user_list;
      RecyclerView activityFishCircleOfFriendsByUserList = ViewBindings.findChildViewById(rootView, id);
      if (activityFishCircleOfFriendsByUserList == null) {
        break missingId;
      }

      id = R.id.activity_fish_circle_of_friends_by_user_rl_back;
      RelativeLayout activityFishCircleOfFriendsByUserRlBack = ViewBindings.findChildViewById(rootView, id);
      if (activityFishCircleOfFriendsByUserRlBack == null) {
        break missingId;
      }

      id = R.id.activity_fish_circle_of_friends_by_user_srl;
      SmartRefreshLayout activityFishCircleOfFriendsByUserSrl = ViewBindings.findChildViewById(rootView, id);
      if (activityFishCircleOfFriendsByUserSrl == null) {
        break missingId;
      }

      return new ActivityFishCircleOfFriendsByUserBinding((LinearLayout) rootView,
          activityFishCircleOfFriendsByUserContainer, activityFishCircleOfFriendsByUserList,
          activityFishCircleOfFriendsByUserRlBack, activityFishCircleOfFriendsByUserSrl);
    }
    // Reached only through a break, so id has always been assigned by then.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
