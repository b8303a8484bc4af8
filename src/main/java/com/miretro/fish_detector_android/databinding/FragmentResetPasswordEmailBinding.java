/*
 * Binds the fragment_reset_password_email layout. inflate builds the tree, and bind checks four
 * required children by ID, takes the container as the root itself, and passes all of them to the
 * private constructor's final fields. The container field and the private root are one
 * LinearLayout object, so changes made through either affect the same view. Lookups follow the
 * constructor's argument order, so when several IDs are missing the error names the first among
 * button, email field, password field, code field and code label.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class FragmentResetPasswordEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout fragmentResetPasswordBtn;

  /**
   * Same object as rootView; bind sets it by cast, not by ID search.
   */
  @NonNull
  public final LinearLayout fragmentResetPasswordContainer;

  @NonNull
  public final EditText fragmentResetPasswordEmailEdittext;

  @NonNull
  public final EditText fragmentResetPasswordPasswordEdittext;

  @NonNull
  public final EditText fragmentResetPasswordVerificationCodeEdittext;

  @NonNull
  public final TextView fragmentResetPasswordVerificationCodeTextview;

  /**
   * Private; only bind calls it, after its null checks.
   */
  private FragmentResetPasswordEmailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout fragmentResetPasswordBtn,
      @NonNull LinearLayout fragmentResetPasswordContainer,
      @NonNull EditText fragmentResetPasswordEmailEdittext,
      @NonNull EditText fragmentResetPasswordPasswordEdittext,
      @NonNull EditText fragmentResetPasswordVerificationCodeEdittext,
      @NonNull TextView fragmentResetPasswordVerificationCodeTextview) {
    this.rootView = rootView;
    this.fragmentResetPasswordBtn = fragmentResetPasswordBtn;
    this.fragmentResetPasswordContainer = fragmentResetPasswordContainer;
    this.fragmentResetPasswordEmailEdittext = fragmentResetPasswordEmailEdittext;
    this.fragmentResetPasswordPasswordEdittext = fragmentResetPasswordPasswordEdittext;
    this.fragmentResetPasswordVerificationCodeEdittext = fragmentResetPasswordVerificationCodeEdittext;
    this.fragmentResetPasswordVerificationCodeTextview = fragmentResetPasswordVerificationCodeTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root returned here becomes rootView in bind, whose casts require a LinearLayout.
    View root = inflater.inflate(R.layout.fragment_reset_password_email, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordEmailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.fragment_reset_password_btn;
      // Returns null when no view under the root has the ID; a match that is not a RelativeLayout
      // throws ClassCastException at this assignment instead.
      RelativeLayout fragmentResetPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResetPasswordBtn == null) {
        break missingId;
      }

      // Taken by cast rather than by ID search, so it needs no null check and leaves id unchanged;
      // a root that is not a LinearLayout throws ClassCastException here, before the remaining
      // lookups.
      LinearLayout fragmentResetPasswordContainer = (LinearLayout) rootView;

      id = R.id.fragment_reset_password_email_edittext;
      EditText fragmentResetPasswordEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResetPasswordEmailEdittext == null) {
        break missingId;
      }

      id = R.id.fragment_reset_password_password_edittext;
      EditText fragmentResetPasswordPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResetPasswordPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.fragment_reset_password_verification_code_edittext;
      EditText fragmentResetPasswordVerificationCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResetPasswordVerificationCodeEdittext == null) {
        break missingId;
      }

      id = R.id.fragment_reset_password_verification_code_textview;
      TextView fragmentResetPasswordVerificationCodeTextview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResetPasswordVerificationCodeTextview == null) {
        break missingId;
      }

      // rootView goes in twice, once as the root and once as the container.
      return new FragmentResetPasswordEmailBinding((LinearLayout) rootView,
          fragmentResetPasswordBtn, fragmentResetPasswordContainer,
          fragmentResetPasswordEmailEdittext, fragmentResetPasswordPasswordEdittext,
          fragmentResetPasswordVerificationCodeEdittext,
          fragmentResetPasswordVerificationCodeTextview);
    }
    // id holds the last ID assigned before the break; for example, a missing password field leaves
    // it at fragment_reset_password_password_edittext, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
