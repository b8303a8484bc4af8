/*
 * Builds and checks the view tree for the reset-password screen. The layout root is a ScrollView.
 * Six required children are looked up: two text views, two image lines, a ViewPager2 and a back
 * container. Both inflate methods create activity_reset_passwrod and pass it to bind. bind checks
 * the children in constructor order and either builds the binding or throws, naming the first
 * missing id.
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

public final class ActivityResetPasswrodBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView activityResetPasswordEmailTextview;

  @NonNull
  public final ImageView activityResetPasswordLineBlueEmail;

  @NonNull
  public final ImageView activityResetPasswordLineBluePhone;

  @NonNull
  public final TextView activityResetPasswordPhoneTextview;

  @NonNull
  public final ViewPager2 activityResetPasswordViewpager2;

  /**
   * The only field whose id uses the passwrod spelling; it is looked up last in bind.
   */
  @NonNull
  public final RelativeLayout activityResetPasswrodBack;

  /**
   * Parameter order matches the order of lookups in bind, with the back container last.
   */
  private ActivityResetPasswrodBinding(@NonNull ScrollView rootView,
      @NonNull TextView activityResetPasswordEmailTextview,
      @NonNull ImageView activityResetPasswordLineBlueEmail,
      @NonNull ImageView activityResetPasswordLineBluePhone,
      @NonNull TextView activityResetPasswordPhoneTextview,
      @NonNull ViewPager2 activityResetPasswordViewpager2,
      @NonNull RelativeLayout activityResetPasswrodBack) {
    this.rootView = rootView;
    this.activityResetPasswordEmailTextview = activityResetPasswordEmailTextview;
    this.activityResetPasswordLineBlueEmail = activityResetPasswordLineBlueEmail;
    this.activityResetPasswordLineBluePhone = activityResetPasswordLineBluePhone;
    this.activityResetPasswordPhoneTextview = activityResetPasswordPhoneTextview;
    this.activityResetPasswordViewpager2 = activityResetPasswordViewpager2;
    this.activityResetPasswrodBack = activityResetPasswrodBack;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswrodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the result is a detached tree whose root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswrodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ScrollView itself comes back for bind. parent is passed only to
    // supply layout params.
    View root = inflater.inflate(R.layout.activity_reset_passwrod, parent, false);
    // A true attachToParent needs a non-null parent; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswrodBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run top to bottom and the first null one breaks out. A layout missing several ids
    // reports only the earliest one in this order.
    missingId: {
      id = R.id.activity_reset_password_email_textview;
      TextView activityResetPasswordEmailTextview = ViewBindings.findChildViewById(rootView, id);
      if (activityResetPasswordEmailTextview == null) {
        break missingId;
      }

      id = R.id.activity_reset_password_line_blue_email;
      ImageView activityResetPasswordLineBlueEmail = ViewBindings.findChildViewById(rootView, id);
      if (activityResetPasswordLineBlueEmail == null) {
        break missingId;
      }

      id = R.id.activity_reset_password_line_blue_phone;
      ImageView activityResetPasswordLineBluePhone = ViewBindings.findChildViewById(rootView, id);
      if (activityResetPasswordLineBluePhone == null) {
        break missingId;
      }

      id = R.id.activity_reset_password_phone_textview;
      TextView activityResetPasswordPhoneTextview = ViewBindings.findChildViewById(rootView, id);
      if (activityResetPasswordPhoneTextview == null) {
        break missingId;
      }

      id = R.id.activity_reset_password_viewpager2;
      ViewPager2 activityResetPasswordViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (activityResetPasswordViewpager2 == null) {
        break missingId;
      }

      // Checked last here, so a missing back container is reported only when all five views above
      // were found.
      id = R.id.activity_reset_passwrod_back;
      RelativeLayout activityResetPasswrodBack = ViewBindings.findChildViewById(rootView, id);
      if (activityResetPasswrodBack == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ScrollView; otherwise ClassCastException is thrown
      // before any binding exists.
      return new ActivityResetPasswrodBinding((ScrollView) rootView,
          activityResetPasswordEmailTextview, activityResetPasswordLineBlueEmail,
          activityResetPasswordLineBluePhone, activityResetPasswordPhoneTextview,
          activityResetPasswordViewpager2, activityResetPasswrodBack);
    }
    // id holds the id that failed. For example, if the email text view is missing, the message
    // names activity_reset_password_email_textview and the other five are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
