/*
 * Wraps the phone registration form whose root is a LinearLayout. It exposes a RelativeLayout used
 * as a button, four EditTexts, a TextView and a container field that refers to the root. bind
 * checks the six children one at a time in the order below and throws an exception naming the
 * first missing id. Otherwise it returns a holder whose fields are all filled. Both inflate
 * overloads inflate the layout and pass its root straight to bind.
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

public final class FragmentLoginPhoneRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout fragmentLoginPhoneRegisterBtn;

  /**
   * Holds the root view, not a child, because bind assigns the cast root here; it is the same
   * object getRoot() returns.
   */
  @NonNull
  public final LinearLayout fragmentLoginPhoneRegisterContainer;

  @NonNull
  public final EditText fragmentLoginPhoneRegisterPasswordEdittext;

  @NonNull
  public final EditText fragmentLoginPhoneRegisterPhoneEdittext;

  @NonNull
  public final EditText fragmentLoginPhoneRegisterUsernameEdittext;

  @NonNull
  public final EditText fragmentLoginPhoneRegisterVerificationCodeEdittext;

  @NonNull
  public final TextView fragmentLoginPhoneRegisterVerificationCodeTextview;

  /**
   * Private constructor: bind is the only caller, and it passes references already checked for
   * null.
   */
  private FragmentLoginPhoneRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout fragmentLoginPhoneRegisterBtn,
      @NonNull LinearLayout fragmentLoginPhoneRegisterContainer,
      @NonNull EditText fragmentLoginPhoneRegisterPasswordEdittext,
      @NonNull EditText fragmentLoginPhoneRegisterPhoneEdittext,
      @NonNull EditText fragmentLoginPhoneRegisterUsernameEdittext,
      @NonNull EditText fragmentLoginPhoneRegisterVerificationCodeEdittext,
      @NonNull TextView fragmentLoginPhoneRegisterVerificationCodeTextview) {
    this.rootView = rootView;
    this.fragmentLoginPhoneRegisterBtn = fragmentLoginPhoneRegisterBtn;
    this.fragmentLoginPhoneRegisterContainer = fragmentLoginPhoneRegisterContainer;
    this.fragmentLoginPhoneRegisterPasswordEdittext = fragmentLoginPhoneRegisterPasswordEdittext;
    this.fragmentLoginPhoneRegisterPhoneEdittext = fragmentLoginPhoneRegisterPhoneEdittext;
    this.fragmentLoginPhoneRegisterUsernameEdittext = fragmentLoginPhoneRegisterUsernameEdittext;
    this.fragmentLoginPhoneRegisterVerificationCodeEdittext = fragmentLoginPhoneRegisterVerificationCodeEdittext;
    this.fragmentLoginPhoneRegisterVerificationCodeTextview = fragmentLoginPhoneRegisterVerificationCodeTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPhoneRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the inflated root takes no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPhoneRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens just below when requested, and
    // with a null parent that addView throws.
    View root = inflater.inflate(R.layout.fragment_login_phone_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPhoneRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break sends control to the error path with id still set to the lookup that failed. If the
    // verification-code EditText is missing, id equals
    // R.id.fragment_login_phone_register_verification_code_edittext when the break runs, and the
    // exception names it.
    missingId: {
      id = R.id.fragment_login_phone_register_btn;
      RelativeLayout fragmentLoginPhoneRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginPhoneRegisterBtn == null) {
        break missingId;
      }

      // Needs no lookup and no null check, and id keeps the button's value. A root that is not a
      // LinearLayout throws ClassCastException here, before the password lookup.
      LinearLayout fragmentLoginPhoneRegisterContainer = (LinearLayout) rootView;

      id = R.id.fragment_login_phone_register_password_edittext;
      EditText fragmentLoginPhoneRegisterPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginPhoneRegisterPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.fragment_login_phone_register_phone_edittext;
      EditText fragmentLoginPhoneRegisterPhoneEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginPhoneRegisterPhoneEdittext == null) {
        break missingId;
      }

      id = R.id.fragment_login_phone_register_username_edittext;
      EditText fragmentLoginPhoneRegisterUsernameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginPhoneRegisterUsernameEdittext == null) {
        break missingId;
      }

      id = R.id.fragment_login_phone_register_verification_code_edittext;
      EditText fragmentLoginPhoneRegisterVerificationCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginPhoneRegisterVerificationCodeEdittext == null) {
        break missingId;
      }

      // This is the final lookup; passing it means all six child ids resolved under the root.
      id = R.id.fragment_login_phone_register_verification_code_textview;
      TextView fragmentLoginPhoneRegisterVerificationCodeTextview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginPhoneRegisterVerificationCodeTextview == null) {
        break missingId;
      }

      // The cast repeats the one above for the container field, so it always succeeds at this
      // point.
      return new FragmentLoginPhoneRegisterBinding((LinearLayout) rootView,
          fragmentLoginPhoneRegisterBtn, fragmentLoginPhoneRegisterContainer,
          fragmentLoginPhoneRegisterPasswordEdittext, fragmentLoginPhoneRegisterPhoneEdittext,
          fragmentLoginPhoneRegisterUsernameEdittext,
          fragmentLoginPhoneRegisterVerificationCodeEdittext,
          fragmentLoginPhoneRegisterVerificationCodeTextview);
    }
    // Reached only through a break. getResourceName turns the stored id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
