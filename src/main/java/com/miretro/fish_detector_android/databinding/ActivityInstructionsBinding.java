/*
 * Binds the instructions screen: a ScrollView root with a back control and two LinearLayout
 * entries, one for frequently asked questions and one for the user manual. inflate builds
 * R.layout.activity_instructions and hands the root to bind. bind looks up the three views in
 * order and throws, naming the first missing id, if any lookup fails. A returned binding therefore
 * has all three fields set.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

/**
 * Exposes the two entries as LinearLayout fields so callers can attach click handling or other
 * setup to each one.
 */
public final class ActivityInstructionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout activityInstructionsBack;

  @NonNull
  public final LinearLayout activityInstructionsFrequentlyAskedQuestions;

  @NonNull
  public final LinearLayout activityInstructionsUserManual;

  private ActivityInstructionsBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout activityInstructionsBack,
      @NonNull LinearLayout activityInstructionsFrequentlyAskedQuestions,
      @NonNull LinearLayout activityInstructionsUserManual) {
    this.rootView = rootView;
    this.activityInstructionsBack = activityInstructionsBack;
    this.activityInstructionsFrequentlyAskedQuestions = activityInstructionsFrequentlyAskedQuestions;
    this.activityInstructionsUserManual = activityInstructionsUserManual;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params while
    // still returning the root itself for bind.
    View root = inflater.inflate(R.layout.activity_instructions, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that fails breaks out of this block, leaving id at the failing id for the
    // message that follows the block.
    missingId: {
      id = R.id.activity_instructions_back;
      RelativeLayout activityInstructionsBack = ViewBindings.findChildViewById(rootView, id);
      if (activityInstructionsBack == null) {
        break missingId;
      }

      id = R.id.activity_instructions_frequently_asked_questions;
      // Example: if this lookup returns null, the back lookup has already passed, id holds
      // activity_instructions_frequently_asked_questions, and the user manual lookup never runs.
      LinearLayout activityInstructionsFrequentlyAskedQuestions = ViewBindings.findChildViewById(rootView, id);
      if (activityInstructionsFrequentlyAskedQuestions == null) {
        break missingId;
      }

      id = R.id.activity_instructions_user_manual;
      LinearLayout activityInstructionsUserManual = ViewBindings.findChildViewById(rootView, id);
      if (activityInstructionsUserManual == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the root to be a
      // ScrollView.
      return new ActivityInstructionsBinding((ScrollView) rootView, activityInstructionsBack,
          activityInstructionsFrequentlyAskedQuestions, activityInstructionsUserManual);
    }
    // Converts the failing id to its full resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
