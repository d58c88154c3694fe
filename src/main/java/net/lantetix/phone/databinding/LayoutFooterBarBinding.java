/*
 * Binds the layout_footer_bar layout: a ConstraintLayout root holding countdown views, a divider,
 * bookmark, comment, mood and share controls, and a set of have_read views. inflate builds the
 * tree and calls bind, which fetches twelve children by id in a fixed order and reuses the root
 * itself as etFooterBar. The first absent child stops the lookups and is the one named in the
 * NullPointerException. When all are present, the binding keeps every reference in public final
 * fields, so callers need no further lookups.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding class for the layout: <code>R.layout.layout_footer_bar</code>
 */
public final class LayoutFooterBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView countdownAnimation;

  @NonNull
  public final BaseTextView countdownCountText;

  @NonNull
  public final View divider;

  /**
   * Not looked up by id: bind casts rootView for this field, so it is the same object as root.
   */
  @NonNull
  public final ConstraintLayout etFooterBar;

  @NonNull
  public final BaseTextView etFooterBtnBookmark;

  @NonNull
  public final ImageView etFooterBtnCommentIcon;

  @NonNull
  public final BaseTextView etFooterBtnCommentText;

  /**
   * An ImageSwitcher, a ViewSwitcher over image views, so it swaps between child images rather
   * than holding a single image itself.
   */
  @NonNull
  public final ImageSwitcher etFooterBtnMoodIconSwitcher;

  @NonNull
  public final BaseTextView etFooterBtnMoodText;

  @NonNull
  public final ImageView etFooterBtnNativeShare;

  /**
   * A ConstraintLayout Group: in that library, visibility set on a Group is applied to the views
   * it references in the layout.
   */
  @NonNull
  public final Group haveReadGroup;

  @NonNull
  public final BaseTextView haveReadTitle;

  @NonNull
  public final BaseTextView haveReadUnitText;

  /**
   * Takes the root and the thirteen child references in the same order bind passes them. The
   * arguments are positional and several share a type, such as the BaseTextViews, so they must not
   * be swapped.
   */
  public LayoutFooterBarBinding(@NonNull ConstraintLayout root,
      @NonNull LottieAnimationView countdownAnimation,
      @NonNull BaseTextView countdownCountText, @NonNull View divider,
      @NonNull ConstraintLayout etFooterBar, @NonNull BaseTextView etFooterBtnBookmark,
      @NonNull ImageView etFooterBtnCommentIcon, @NonNull BaseTextView etFooterBtnCommentText,
      @NonNull ImageSwitcher etFooterBtnMoodIconSwitcher, @NonNull BaseTextView etFooterBtnMoodText,
      @NonNull ImageView etFooterBtnNativeShare, @NonNull Group haveReadGroup,
      @NonNull BaseTextView haveReadTitle, @NonNull BaseTextView haveReadUnitText) {
    this.root = root;
    this.countdownAnimation = countdownAnimation;
    this.countdownCountText = countdownCountText;
    this.divider = divider;
    this.etFooterBar = etFooterBar;
    this.etFooterBtnBookmark = etFooterBtnBookmark;
    this.etFooterBtnCommentIcon = etFooterBtnCommentIcon;
    this.etFooterBtnCommentText = etFooterBtnCommentText;
    this.etFooterBtnMoodIconSwitcher = etFooterBtnMoodIconSwitcher;
    this.etFooterBtnMoodText = etFooterBtnMoodText;
    this.etFooterBtnNativeShare = etFooterBtnNativeShare;
    this.haveReadGroup = haveReadGroup;
    this.haveReadTitle = haveReadTitle;
    this.haveReadUnitText = haveReadUnitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFooterBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFooterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_footer_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFooterBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id on the first missing view. For
    // example, if the nine views up to et_footer_btn_native_share exist and have_read_group does
    // not, the exception names have_read_group and the last two ids are never checked.
    missingId: {
      id = R.id.countdown_animation;
      LottieAnimationView countdownAnimation = ViewBindings.findChildViewById(rootView, id);
      if (countdownAnimation == null) {
        break missingId;
      }

      id = R.id.countdown_count_text;
      BaseTextView countdownCountText = ViewBindings.findChildViewById(rootView, id);
      if (countdownCountText == null) {
        break missingId;
      }

      id = R.id.divider;
      // Fetched as a plain View, so any view type carrying the divider id satisfies it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This cast sits between lookups and does not change id. A root that is not a
      // ConstraintLayout throws a ClassCastException here, before the remaining ids are checked.
      ConstraintLayout etFooterBar = (ConstraintLayout) rootView;

      id = R.id.et_footer_btn_bookmark;
      BaseTextView etFooterBtnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (etFooterBtnBookmark == null) {
        break missingId;
      }

      id = R.id.et_footer_btn_comment_icon;
      ImageView etFooterBtnCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (etFooterBtnCommentIcon == null) {
        break missingId;
      }

      id = R.id.et_footer_btn_comment_text;
      BaseTextView etFooterBtnCommentText = ViewBindings.findChildViewById(rootView, id);
      if (etFooterBtnCommentText == null) {
        break missingId;
      }

      id = R.id.et_footer_btn_mood_icon_switcher;
      ImageSwitcher etFooterBtnMoodIconSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (etFooterBtnMoodIconSwitcher == null) {
        break missingId;
      }

      id = R.id.et_footer_btn_mood_text;
      BaseTextView etFooterBtnMoodText = ViewBindings.findChildViewById(rootView, id);
      if (etFooterBtnMoodText == null) {
        break missingId;
      }

      id = R.id.et_footer_btn_native_share;
      ImageView etFooterBtnNativeShare = ViewBindings.findChildViewById(rootView, id);
      if (etFooterBtnNativeShare == null) {
        break missingId;
      }

      id = R.id.have_read_group;
      // The Group is looked up like any other child, so if it is absent the binding fails the same
      // way.
      Group haveReadGroup = ViewBindings.findChildViewById(rootView, id);
      if (haveReadGroup == null) {
        break missingId;
      }

      id = R.id.have_read_title;
      BaseTextView haveReadTitle = ViewBindings.findChildViewById(rootView, id);
      if (haveReadTitle == null) {
        break missingId;
      }

      id = R.id.have_read_unit_text;
      BaseTextView haveReadUnitText = ViewBindings.findChildViewById(rootView, id);
      if (haveReadUnitText == null) {
        break missingId;
      }

      // The root is cast again for the root field; it is the same object already assigned to
      // etFooterBar.
      return new LayoutFooterBarBinding((ConstraintLayout) rootView, countdownAnimation,
          countdownCountText, divider, etFooterBar, etFooterBtnBookmark, etFooterBtnCommentIcon,
          etFooterBtnCommentText, etFooterBtnMoodIconSwitcher, etFooterBtnMoodText,
          etFooterBtnNativeShare, haveReadGroup, haveReadTitle, haveReadUnitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
