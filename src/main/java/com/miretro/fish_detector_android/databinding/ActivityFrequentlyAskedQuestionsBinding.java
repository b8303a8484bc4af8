/*
 * Binds the frequently-asked-questions screen, whose root is a ScrollView and which has one
 * looked-up view, the back control. inflate builds R.layout.activity_frequently_asked_questions
 * and passes the root to bind, which fails with a named-id exception if the back view is absent.
 */
package com.miretro.fish_detector_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miretro.fish_detector_android.R;

public final class ActivityFrequentlyAskedQuestionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout activityFrequentlyAskedQuestionsBack;

  private ActivityFrequentlyAskedQuestionsBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout activityFrequentlyAskedQuestionsBack) {
    this.rootView = rootView;
    this.activityFrequentlyAskedQuestionsBack = activityFrequentlyAskedQuestionsBack;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFrequentlyAskedQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrequentlyAskedQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root rather than the parent; attaching is then
    // done by hand only when asked.
    View root = inflater.inflate(R.layout.activity_frequently_asked_questions, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrequentlyAskedQuestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_frequently_asked_questions_back;
      // There is a single lookup, so the only id the exception below can ever name is
      // activity_frequently_asked_questions_back.
      RelativeLayout activityFrequentlyAskedQuestionsBack = ViewBindings.findChildViewById(rootView, id);
      if (activityFrequentlyAskedQuestionsBack == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new ActivityFrequentlyAskedQuestionsBinding((ScrollView) rootView,
          activityFrequentlyAskedQuestionsBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
