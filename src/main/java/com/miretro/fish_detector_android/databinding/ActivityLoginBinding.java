/*
 * Binds the login screen: a LinearLayout root holding a login button, username and password
 * fields, and text links for a forgotten password and for registering. inflate builds
 * R.layout.activity_login and passes the root to bind. bind looks up five views by id, but takes
 * the container directly from the root. Any missing id stops bind with an exception naming it.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityLoginBtn;

  /**
   * Refers to the same object as rootView; both fields hold the root, one through getRoot and one
   * by name.
   */
  @NonNull
  public final LinearLayout activityLoginContainer;

  @NonNull
  public final TextView activityLoginForgetPasswordTextview;

  /**
   * The username and password inputs are EditText fields, so their text is read from these
   * references after bind.
   */
  @NonNull
  public final EditText activityLoginPasswordEdittext;

  @NonNull
  public final TextView activityLoginRegisterTextview;

  @NonNull
  public final EditText activityLoginUsernameEdittext;

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityLoginBtn, @NonNull LinearLayout activityLoginContainer,
      @NonNull TextView activityLoginForgetPasswordTextview,
      @NonNull EditText activityLoginPasswordEdittext,
      @NonNull TextView activityLoginRegisterTextview,
      @NonNull EditText activityLoginUsernameEdittext) {
    this.rootView = rootView;
    this.activityLoginBtn = activityLoginBtn;
    this.activityLoginContainer = activityLoginContainer;
    this.activityLoginForgetPasswordTextview = activityLoginForgetPasswordTextview;
    this.activityLoginPasswordEdittext = activityLoginPasswordEdittext;
    this.activityLoginRegisterTextview = activityLoginRegisterTextview;
    this.activityLoginUsernameEdittext = activityLoginUsernameEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the return value is the new root and not the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run button first, then the forgotten-password link, password, register and username,
    // and the first null ends the block.
    missingId: {
      id = R.id.activity_login_btn;
      RelativeLayout activityLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginBtn == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than searched for;
      // findChildViewById only looks below the root, and a search for the root's own id would find
      // nothing. The cast throws ClassCastException for a non-LinearLayout root.
      LinearLayout activityLoginContainer = (LinearLayout) rootView;

      id = R.id.activity_login_forget_password_textview;
      // Example: if this view is missing, id was already reset from the button's id to
      // activity_login_forget_password_textview, so that is the name in the message.
      TextView activityLoginForgetPasswordTextview = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginForgetPasswordTextview == null) {
        break missingId;
      }

      id = R.id.activity_login_password_edittext;
      EditText activityLoginPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.activity_login_register_textview;
      TextView activityLoginRegisterTextview = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginRegisterTextview == null) {
        break missingId;
      }

      id = R.id.activity_login_username_edittext;
      EditText activityLoginUsernameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginUsernameEdittext == null) {
        break missingId;
      }

      // Casts the root a second time, giving the same object as activityLoginContainer.
      return new ActivityLoginBinding((LinearLayout) rootView, activityLoginBtn,
          activityLoginContainer, activityLoginForgetPasswordTextview,
          activityLoginPasswordEdittext, activityLoginRegisterTextview,
          activityLoginUsernameEdittext);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
