/*
 * Binds the views of the fragment_me layout. inflate builds the view tree and passes its root to
 * bind, which finds twelve required children by ID and hands them, with the ScrollView root, to
 * the private constructor. All fields are final and set once, so a binding comes only from inflate
 * or bind and refers to a single inflated tree. Callers reach the root through getRoot and the
 * children through the public fields; a layout lacking any listed ID yields no binding and instead
 * throws a NullPointerException naming that ID.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretro.fish_detector_android.R;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout fragmentMe;

  @NonNull
  public final LinearLayout fragmentMeAboutUs;

  @NonNull
  public final LinearLayout fragmentMeDebug;

  @NonNull
  public final TextView fragmentMeDebugText;

  @NonNull
  public final LinearLayout fragmentMeDeviceManager;

  @NonNull
  public final LinearLayout fragmentMeForgetPassword;

  @NonNull
  public final LinearLayout fragmentMeHistory;

  @NonNull
  public final LinearLayout fragmentMeInstructions;

  @NonNull
  public final TextView fragmentMeLoginOut;

  @NonNull
  public final LinearLayout fragmentMeUnregister;

  @NonNull
  public final SimpleDraweeView fragmentMeUserIcon;

  @NonNull
  public final TextView fragmentMeUserName;

  /**
   * Private, so an instance exists only after bind has checked every argument for null.
   */
  private FragmentMeBinding(@NonNull ScrollView rootView, @NonNull LinearLayout fragmentMe,
      @NonNull LinearLayout fragmentMeAboutUs, @NonNull LinearLayout fragmentMeDebug,
      @NonNull TextView fragmentMeDebugText, @NonNull LinearLayout fragmentMeDeviceManager,
      @NonNull LinearLayout fragmentMeForgetPassword, @NonNull LinearLayout fragmentMeHistory,
      @NonNull LinearLayout fragmentMeInstructions, @NonNull TextView fragmentMeLoginOut,
      @NonNull LinearLayout fragmentMeUnregister, @NonNull SimpleDraweeView fragmentMeUserIcon,
      @NonNull TextView fragmentMeUserName) {
    this.rootView = rootView;
    this.fragmentMe = fragmentMe;
    this.fragmentMeAboutUs = fragmentMeAboutUs;
    this.fragmentMeDebug = fragmentMeDebug;
    this.fragmentMeDebugText = fragmentMeDebugText;
    this.fragmentMeDeviceManager = fragmentMeDeviceManager;
    this.fragmentMeForgetPassword = fragmentMeForgetPassword;
    this.fragmentMeHistory = fragmentMeHistory;
    this.fragmentMeInstructions = fragmentMeInstructions;
    this.fragmentMeLoginOut = fragmentMeLoginOut;
    this.fragmentMeUnregister = fragmentMeUnregister;
    this.fragmentMeUserIcon = fragmentMeUserIcon;
    this.fragmentMeUserName = fragmentMeUserName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and
    // any given parent only supplies layout params; that root is what bind later casts to
    // ScrollView.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all twelve IDs; the root must also be a ScrollView, or the
   * cast in the return throws ClassCastException after all the lookups have passed.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    // Labeled block: a failed lookup breaks to the code after the block with id still set to the
    // ID that failed, and only the path where every view is found reaches the return inside.
    missingId: {
      id = R.id.fragment_me;
      // Returns null when no view under rootView has the ID; if one has it but is not a
      // LinearLayout, this assignment throws ClassCastException rather than reaching the
      // missing-ID message.
      LinearLayout fragmentMe = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMe == null) {
        break missingId;
      }

      id = R.id.fragment_me_about_us;
      LinearLayout fragmentMeAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMeAboutUs == null) {
        break missingId;
      }

      id = R.id.fragment_me_debug;
      LinearLayout fragmentMeDebug = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMeDebug == null) {
        break missingId;
      }

      id = R.id.fragment_me_debug_text;
      TextView fragmentMeDebugText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMeDebugText == null) {
        break missingId;
      }

      id = R.id.fragment_me_device_manager;
      LinearLayout fragmentMeDeviceManager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMeDeviceManager == null) {
        break missingId;
      }

      id = R.id.fragment_me_forget_password;
      LinearLayout fragmentMeForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMeForgetPassword == null) {
        break missingId;
      }

      id = R.id.fragment_me_history;
      LinearLayout fragmentMeHistory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMeHistory == null) {
        break missingId;
      }

      id = R.id.fragment_me_instructions;
      LinearLayout fragmentMeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMeInstructions == null) {
        break missingId;
      }

      id = R.id.fragment_me_login_out;
      TextView fragmentMeLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMeLoginOut == null) {
        break missingId;
      }

      id = R.id.fragment_me_unregister;
      LinearLayout fragmentMeUnregister = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMeUnregister == null) {
        break missingId;
      }

      id = R.id.fragment_me_user_icon;
      SimpleDraweeView fragmentMeUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMeUserIcon == null) {
        break missingId;
      }

      id = R.id.fragment_me_user_name;
      TextView fragmentMeUserName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMeUserName == null) {
        break missingId;
      }

      // The only success exit, reached with all twelve lookups non-null.
      return new FragmentMeBinding((ScrollView) rootView, fragmentMe, fragmentMeAboutUs,
          fragmentMeDebug, fragmentMeDebugText, fragmentMeDeviceManager, fragmentMeForgetPassword,
          fragmentMeHistory, fragmentMeInstructions, fragmentMeLoginOut, fragmentMeUnregister,
          fragmentMeUserIcon, fragmentMeUserName);
    }
    // Reached only through a break; getResourceName turns the integer ID into its full resource
    // name, so a missing history row is reported as …:id/fragment_me_history.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout mismatch surfaces at binding time rather than later as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
