/*
 * Binds the fragment_reset_password_phone layout. inflate builds the tree, and bind requires four
 * children by ID, uses the root itself as the container, and passes them all to the private
 * constructor. Because the container and the private root are one LinearLayout, getRoot and
 * fragmentResetPasswordContainer return the same view. Checks run as button, password field, phone
 * field, code field, then code label, and the first one missing stops the search and is named in a
 * NullPointerException.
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

public final class FragmentResetPasswordPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout fragmentResetPasswordBtn;

  /**
   * Identical to rootView; bind assigns it by cast instead of a child lookup.
   */
  @NonNull
  public final LinearLayout fragmentResetPasswordContainer;

  @NonNull
  public final EditText fragmentResetPasswordPasswordEdittext;

  @NonNull
  public final EditText fragmentResetPasswordPhoneEdittext;

  @NonNull
  public final EditText fragmentResetPasswordVerificationCodeEdittext;

  @NonNull
  public final TextView fragmentResetPasswordVerificationCodeTextview;

  /**
   * Private, so only bind, after its null checks, can create a binding.
   */
  private FragmentResetPasswordPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout fragmentResetPasswordBtn,
      @NonNull LinearLayout fragmentResetPasswordContainer,
      @NonNull EditText fragmentResetPasswordPasswordEdittext,
      @NonNull EditText fragmentResetPasswordPhoneEdittext,
      @NonNull EditText fragmentResetPasswordVerificationCodeEdittext,
      @NonNull TextView fragmentResetPasswordVerificationCodeTextview) {
    this.rootView = rootView;
    this.fragmentResetPasswordBtn = fragmentResetPasswordBtn;
    this.fragmentResetPasswordContainer = fragmentResetPasswordContainer;
    this.fragmentResetPasswordPasswordEdittext = fragmentResetPasswordPasswordEdittext;
    this.fragmentResetPasswordPhoneEdittext = fragmentResetPasswordPhoneEdittext;
    this.fragmentResetPasswordVerificationCodeEdittext = fragmentResetPasswordVerificationCodeEdittext;
    this.fragmentResetPasswordVerificationCodeTextview = fragmentResetPasswordVerificationCodeTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, since attachToRoot is false; bind then casts that
    // root to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_reset_password_phone, parent, false);
    // Calling this with a null parent and attachToParent true fails at addView, so a parent is
    // required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordPhoneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.fragment_reset_password_btn;
      // A null result means no view under the root has this ID; a view of another type with the ID
      // instead throws ClassCastException here.
      RelativeLayout fragmentResetPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResetPasswordBtn == null) {
        break missingId;
      }

      // No lookup and no null check, so id keeps the button's ID; a root that is not a
      // LinearLayout throws ClassCastException before the phone and password lookups run.
      LinearLayout fragmentResetPasswordContainer = (LinearLayout) rootView;

      id = R.id.fragment_reset_password_password_edittext;
      EditText fragmentResetPasswordPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResetPasswordPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.fragment_reset_password_phone_edittext;
      EditText fragmentResetPasswordPhoneEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResetPasswordPhoneEdittext == null) {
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

      // The same rootView fills both the root and the container argument.
      return new FragmentResetPasswordPhoneBinding((LinearLayout) rootView,
          fragmentResetPasswordBtn, fragmentResetPasswordContainer,
          fragmentResetPasswordPasswordEdittext, fragmentResetPasswordPhoneEdittext,
          fragmentResetPasswordVerificationCodeEdittext,
          fragmentResetPasswordVerificationCodeTextview);
    }
    // Runs only after a break, with id set to the failed lookup; for example, a missing phone
    // field yields the resource name of fragment_reset_password_phone_edittext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
