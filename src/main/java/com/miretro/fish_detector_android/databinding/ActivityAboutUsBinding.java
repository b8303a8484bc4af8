/*
 * Binds the about-us layout's child views to typed fields. Both inflate overloads end in bind,
 * which finds each required child by ID in a fixed order and throws on the first one that is
 * absent. The root LinearLayout also serves as llContainer.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityAboutUsRlBack;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView privacyProtocals;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityAboutUsRlBack, @NonNull LinearLayout llContainer,
      @NonNull TextView privacyProtocals, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.activityAboutUsRlBack = activityAboutUsRlBack;
    this.llContainer = llContainer;
    this.privacyProtocals = privacyProtocals;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards, so a true attachToParent needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // Every check assigns id before its lookup, so a break leaves id naming the missing view; a
    // layout without tv_version, for example, breaks at the third check with id = R.id.tv_version.
    missingId: {
      id = R.id.activity_about_us_rl_back;
      RelativeLayout activityAboutUsRlBack = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutUsRlBack == null) {
        break missingId;
      }

      // No lookup here: the container is the root itself, and the cast throws ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.privacy_protocals;
      TextView privacyProtocals = ViewBindings.findChildViewById(rootView, id);
      if (privacyProtocals == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((LinearLayout) rootView, activityAboutUsRlBack, llContainer,
          privacyProtocals, tvVersion);
    }
    // The failing ID's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
