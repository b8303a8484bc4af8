/*
 * Binds R.layout.activity_firmware_update, whose root is a ScrollView, and exposes seven
 * descendants found by id: four TextViews, two RelativeLayouts and a LinearLayout. inflate creates
 * the view tree and hands it to bind. bind checks the seven ids in field order and stops at the
 * first one that is absent, so a binding is constructed only when every view is present. getRoot
 * returns the ScrollView itself.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class ActivityFirmwareUpdateBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so bind's final cast requires the layout's root to be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView activityFirmwareUpdateAdvantage;

  @NonNull
  public final TextView activityFirmwareUpdateAdvantageContent;

  @NonNull
  public final RelativeLayout activityFirmwareUpdateBack;

  @NonNull
  public final RelativeLayout activityFirmwareUpdateBtn;

  /**
   * Unlike in the other containers, this LinearLayout is a descendant found by id, not the root.
   */
  @NonNull
  public final LinearLayout activityFirmwareUpdateContainer;

  @NonNull
  public final TextView activityFirmwareUpdateNotesContext;

  @NonNull
  public final TextView activityFirmwareUpdateNotesTitle;

  private ActivityFirmwareUpdateBinding(@NonNull ScrollView rootView,
      @NonNull TextView activityFirmwareUpdateAdvantage,
      @NonNull TextView activityFirmwareUpdateAdvantageContent,
      @NonNull RelativeLayout activityFirmwareUpdateBack,
      @NonNull RelativeLayout activityFirmwareUpdateBtn,
      @NonNull LinearLayout activityFirmwareUpdateContainer,
      @NonNull TextView activityFirmwareUpdateNotesContext,
      @NonNull TextView activityFirmwareUpdateNotesTitle) {
    this.rootView = rootView;
    this.activityFirmwareUpdateAdvantage = activityFirmwareUpdateAdvantage;
    this.activityFirmwareUpdateAdvantageContent = activityFirmwareUpdateAdvantageContent;
    this.activityFirmwareUpdateBack = activityFirmwareUpdateBack;
    this.activityFirmwareUpdateBtn = activityFirmwareUpdateBtn;
    this.activityFirmwareUpdateContainer = activityFirmwareUpdateContainer;
    this.activityFirmwareUpdateNotesContext = activityFirmwareUpdateNotesContext;
    this.activityFirmwareUpdateNotesTitle = activityFirmwareUpdateNotesTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in the inflater call and is handled by the explicit addView below,
    // so the root is added at most once. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_firmware_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwareUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each of the seven checks stores its id before the lookup. Example: if advantage, advantage
    // content and back are found but the btn view is absent, the block exits with id equal to
    // R.id.activity_firmware_update_btn, and the container and notes views are never looked up.
    missingId: {
      id = R.id.activity_firmware_update_advantage;
      TextView activityFirmwareUpdateAdvantage = ViewBindings.findChildViewById(rootView, id);
      if (activityFirmwareUpdateAdvantage == null) {
        break missingId;
      }

      id = R.id.activity_firmware_update_advantage_content;
      TextView activityFirmwareUpdateAdvantageContent = ViewBindings.findChildViewById(rootView, id);
      if (activityFirmwareUpdateAdvantageContent == null) {
        break missingId;
      }

      id = R.id.activity_firmware_update_back;
      RelativeLayout activityFirmwareUpdateBack = ViewBindings.findChildViewById(rootView, id);
      if (activityFirmwareUpdateBack == null) {
        break missingId;
      }

      id = R.id.activity_firmware_update_btn;
      RelativeLayout activityFirmwareUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityFirmwareUpdateBtn == null) {
        break missingId;
      }

      id = R.id.activity_firmware_update_container;
      LinearLayout activityFirmwareUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityFirmwareUpdateContainer == null) {
        break missingId;
      }

      id = R.id.activity_firmware_update_notes_context;
      TextView activityFirmwareUpdateNotesContext = ViewBindings.findChildViewById(rootView, id);
      if (activityFirmwareUpdateNotesContext == null) {
        break missingId;
      }

      id = R.id.activity_firmware_update_notes_title;
      TextView activityFirmwareUpdateNotesTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityFirmwareUpdateNotesTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast fails with
      // ClassCastException if the root is not a ScrollView.
      return new ActivityFirmwareUpdateBinding((ScrollView) rootView,
          activityFirmwareUpdateAdvantage, activityFirmwareUpdateAdvantageContent,
          activityFirmwareUpdateBack, activityFirmwareUpdateBtn, activityFirmwareUpdateContainer,
          activityFirmwareUpdateNotesContext, activityFirmwareUpdateNotesTitle);
    }
    // The message carries the resource name rather than the number: "Missing required view with
    // ID: " followed by the name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
