/*
 * Wraps a registration form whose root is a LinearLayout. It exposes a RelativeLayout used as a
 * button, four EditTexts, a TextView and a container field that is the root itself. bind looks up
 * the six children in order and throws an exception naming the first id that is absent. It returns
 * a holder only once all of them are found. Both inflate overloads inflate the layout and hand its
 * root to bind.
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

public final class FragmentLoginEmailRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout fragmentLoginEmailRegisterBtn;

  /**
   * The same object as rootView and getRoot(), because bind casts the root into this field.
   * Changes made through either reference affect the one layout.
   */
  @NonNull
  public final LinearLayout fragmentLoginEmailRegisterContainer;

  @NonNull
  public final EditText fragmentLoginEmailRegisterPasswordEdittext;

  @NonNull
  public final EditText fragmentLoginEmailRegisterPhoneEdittext;

  @NonNull
  public final EditText fragmentLoginEmailRegisterUsernameEdittext;

  @NonNull
  public final EditText fragmentLoginEmailRegisterVerificationCodeEdittext;

  @NonNull
  public final TextView fragmentLoginEmailRegisterVerificationCodeTextview;

  /**
   * Private, so instances come only from bind, with all eight references already checked as
   * non-null.
   */
  private FragmentLoginEmailRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout fragmentLoginEmailRegisterBtn,
      @NonNull LinearLayout fragmentLoginEmailRegisterContainer,
      @NonNull EditText fragmentLoginEmailRegisterPasswordEdittext,
      @NonNull EditText fragmentLoginEmailRegisterPhoneEdittext,
      @NonNull EditText fragmentLoginEmailRegisterUsernameEdittext,
      @NonNull EditText fragmentLoginEmailRegisterVerificationCodeEdittext,
      @NonNull TextView fragmentLoginEmailRegisterVerificationCodeTextview) {
    this.rootView = rootView;
    this.fragmentLoginEmailRegisterBtn = fragmentLoginEmailRegisterBtn;
    this.fragmentLoginEmailRegisterContainer = fragmentLoginEmailRegisterContainer;
    this.fragmentLoginEmailRegisterPasswordEdittext = fragmentLoginEmailRegisterPasswordEdittext;
    this.fragmentLoginEmailRegisterPhoneEdittext = fragmentLoginEmailRegisterPhoneEdittext;
    this.fragmentLoginEmailRegisterUsernameEdittext = fragmentLoginEmailRegisterUsernameEdittext;
    this.fragmentLoginEmailRegisterVerificationCodeEdittext = fragmentLoginEmailRegisterVerificationCodeEdittext;
    this.fragmentLoginEmailRegisterVerificationCodeTextview = fragmentLoginEmailRegisterVerificationCodeTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginEmailRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: no layout params from a parent, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginEmailRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent is handled by hand below, and a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_login_email_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginEmailRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id holding the lookup that failed. If the username field is absent, for
    // instance, the three earlier lookups succeed, id is the username id when the break runs, and
    // the message names it.
    missingId: {
      id = R.id.fragment_login_email_register_btn;
      RelativeLayout fragmentLoginEmailRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginEmailRegisterBtn == null) {
        break missingId;
      }

      // There is no lookup here, so id is not updated and no null check applies. If the root is
      // not a LinearLayout, this cast throws ClassCastException before the password lookup runs.
      LinearLayout fragmentLoginEmailRegisterContainer = (LinearLayout) rootView;

      id = R.id.fragment_login_email_register_password_edittext;
      EditText fragmentLoginEmailRegisterPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginEmailRegisterPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.fragment_login_email_register_phone_edittext;
      EditText fragmentLoginEmailRegisterPhoneEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginEmailRegisterPhoneEdittext == null) {
        break missingId;
      }

      id = R.id.fragment_login_email_register_username_edittext;
      EditText fragmentLoginEmailRegisterUsernameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginEmailRegisterUsernameEdittext == null) {
        break missingId;
      }

      id = R.id.fragment_login_email_register_verification_code_edittext;
      EditText fragmentLoginEmailRegisterVerificationCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginEmailRegisterVerificationCodeEdittext == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, all six ids have resolved and the holder can be
      // built.
      id = R.id.fragment_login_email_register_verification_code_textview;
      TextView fragmentLoginEmailRegisterVerificationCodeTextview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginEmailRegisterVerificationCodeTextview == null) {
        break missingId;
      }

      // Casts the root a second time for rootView; the cast cannot fail here, since the same cast
      // already passed above.
      return new FragmentLoginEmailRegisterBinding((LinearLayout) rootView,
          fragmentLoginEmailRegisterBtn, fragmentLoginEmailRegisterContainer,
          fragmentLoginEmailRegisterPasswordEdittext, fragmentLoginEmailRegisterPhoneEdittext,
          fragmentLoginEmailRegisterUsernameEdittext,
          fragmentLoginEmailRegisterVerificationCodeEdittext,
          fragmentLoginEmailRegisterVerificationCodeTextview);
    }
    // Reached only through a break. getResourceName gives the readable package:type/entry form of
    // the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
