/*
 * Builds and checks the view tree for the registration screen. The layout root is a ScrollView.
 * Six required children are looked up by id: a back container, two text views, two image lines and
 * a ViewPager2. Either inflate method creates activity_register and hands it to bind. bind returns
 * a binding only when all six are found and throws otherwise, so the public fields can be used
 * without null checks.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.miretro.fish_detector_android.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout activityRegisterBack;

  @NonNull
  public final TextView activityRegisterEmailTextview;

  @NonNull
  public final ImageView activityRegisterLineBlueEmail;

  @NonNull
  public final ImageView activityRegisterLineBluePhone;

  @NonNull
  public final TextView activityRegisterPhoneTextview;

  @NonNull
  public final ViewPager2 activityRegisterViewpager2;

  /**
   * Takes views that bind has already found and checked; being private, it cannot receive
   * unchecked nulls from elsewhere.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout activityRegisterBack,
      @NonNull TextView activityRegisterEmailTextview,
      @NonNull ImageView activityRegisterLineBlueEmail,
      @NonNull ImageView activityRegisterLineBluePhone,
      @NonNull TextView activityRegisterPhoneTextview,
      @NonNull ViewPager2 activityRegisterViewpager2) {
    this.rootView = rootView;
    this.activityRegisterBack = activityRegisterBack;
    this.activityRegisterEmailTextview = activityRegisterEmailTextview;
    this.activityRegisterLineBlueEmail = activityRegisterLineBlueEmail;
    this.activityRegisterLineBluePhone = activityRegisterLineBluePhone;
    this.activityRegisterPhoneTextview = activityRegisterPhoneTextview;
    this.activityRegisterViewpager2 = activityRegisterViewpager2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root has no layout params from a container until a caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated ScrollView rather than parent;
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it with
    // no null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in field order. The first lookup that comes back null ends the block, and id
    // still holds that failing id, so later ids are never checked.
    missingId: {
      id = R.id.activity_register_back;
      RelativeLayout activityRegisterBack = ViewBindings.findChildViewById(rootView, id);
      if (activityRegisterBack == null) {
        break missingId;
      }

      id = R.id.activity_register_email_textview;
      TextView activityRegisterEmailTextview = ViewBindings.findChildViewById(rootView, id);
      if (activityRegisterEmailTextview == null) {
        break missingId;
      }

      id = R.id.activity_register_line_blue_email;
      ImageView activityRegisterLineBlueEmail = ViewBindings.findChildViewById(rootView, id);
      if (activityRegisterLineBlueEmail == null) {
        break missingId;
      }

      id = R.id.activity_register_line_blue_phone;
      ImageView activityRegisterLineBluePhone = ViewBindings.findChildViewById(rootView, id);
      if (activityRegisterLineBluePhone == null) {
        break missingId;
      }

      id = R.id.activity_register_phone_textview;
      TextView activityRegisterPhoneTextview = ViewBindings.findChildViewById(rootView, id);
      if (activityRegisterPhoneTextview == null) {
        break missingId;
      }

      id = R.id.activity_register_viewpager2;
      ViewPager2 activityRegisterViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (activityRegisterViewpager2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ScrollView; each child's declared
      // type is likewise enforced when the lookup result is assigned.
      return new ActivityRegisterBinding((ScrollView) rootView, activityRegisterBack,
          activityRegisterEmailTextview, activityRegisterLineBlueEmail,
          activityRegisterLineBluePhone, activityRegisterPhoneTextview, activityRegisterViewpager2);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // only activity_register_viewpager2 is missing, the first five lookups pass and the exception
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
