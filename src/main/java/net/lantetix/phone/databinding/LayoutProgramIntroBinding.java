/*
 * Binds the program intro panel. Its MotionLayout root is also stored as motionContainer and holds
 * a content container, a description and a title as FontScaleTextView, a Lottie slide button, a
 * ProgramTagLayout for tags, and a plain View used as the top touch area. Both inflate methods
 * inflate the same layout and hand the root to bind. bind resolves six children by id and returns
 * the binding only when all of them exist. The fields are final, so a binding keeps the views
 * found when it was built.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.ProgramTagLayout;

public final class LayoutProgramIntroBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FontScaleTextView description;

  @NonNull
  public final MotionLayout motionContainer;

  @NonNull
  public final LottieAnimationView slideButton;

  @NonNull
  public final ProgramTagLayout tagContainer;

  @NonNull
  public final FontScaleTextView title;

  /**
   * A plain View with no widget type; bind only requires that something with the top_touch_area id
   * exists beneath the root.
   */
  @NonNull
  public final View topTouchArea;

  public LayoutProgramIntroBinding(@NonNull MotionLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull FontScaleTextView description,
      @NonNull MotionLayout motionContainer, @NonNull LottieAnimationView slideButton,
      @NonNull ProgramTagLayout tagContainer, @NonNull FontScaleTextView title,
      @NonNull View topTouchArea) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.description = description;
    this.motionContainer = motionContainer;
    this.slideButton = slideButton;
    this.tagContainer = tagContainer;
    this.title = title;
    this.topTouchArea = topTouchArea;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgramIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgramIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true the root is added
    // afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_program_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgramIntroBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.description;
      // The found view is cast to FontScaleTextView at this assignment. A view of another class
      // under description throws ClassCastException rather than the missing-view exception.
      FontScaleTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The MotionLayout root is reused as motionContainer. This cast runs between the description
      // and slide_button lookups, so a wrong root type throws ClassCastException even if
      // slide_button or later ids are missing.
      MotionLayout motionContainer = (MotionLayout) rootView;

      id = R.id.slide_button;
      LottieAnimationView slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      id = R.id.tag_container;
      ProgramTagLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_touch_area;
      View topTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (topTouchArea == null) {
        break missingId;
      }

      return new LayoutProgramIntroBinding((MotionLayout) rootView, contentContainer, description,
          motionContainer, slideButton, tagContainer, title, topTouchArea);
    }
    // id holds the lookup that broke out of the block, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
