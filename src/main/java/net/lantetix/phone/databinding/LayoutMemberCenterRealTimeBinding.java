/*
 * Binds the real-time member center layout: a ConstraintLayout holding a FrameLayout container, a
 * more icon, a title and four plain Views. The one-argument inflate delegates to the
 * three-argument one with no parent. That overload inflates the layout detached, adds the root to
 * parent only when asked, and then binds. bind resolves seven ids in order and throws naming the
 * first one it cannot find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class LayoutMemberCenterRealTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final BaseTextView tvTitle;

  /**
   * Held as a plain View, so only View methods are available without a cast; the same applies to
   * the other three plain views below.
   */
  @NonNull
  public final View viewAlphaIn;

  @NonNull
  public final View viewAlphaOut;

  @NonNull
  public final View viewEnd;

  @NonNull
  public final View viewStart;

  public LayoutMemberCenterRealTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView imgMore, @NonNull BaseTextView tvTitle,
      @NonNull View viewAlphaIn, @NonNull View viewAlphaOut, @NonNull View viewEnd,
      @NonNull View viewStart) {
    this.rootView = rootView;
    this.container = container;
    this.imgMore = imgMore;
    this.tvTitle = tvTitle;
    this.viewAlphaIn = viewAlphaIn;
    this.viewAlphaOut = viewAlphaOut;
    this.viewEnd = viewEnd;
    this.viewStart = viewStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberCenterRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the root is returned unattached and without
    // parent-derived layout params, so the caller has to add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberCenterRealTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root, which bind
    // later casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_member_center_real_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberCenterRealTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these seven lookups decides which id is reported: if container and tv_title
      // are both absent, the message names container.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      BaseTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_alpha_in;
      View viewAlphaIn = ViewBindings.findChildViewById(rootView, id);
      if (viewAlphaIn == null) {
        break missingId;
      }

      id = R.id.view_alpha_out;
      View viewAlphaOut = ViewBindings.findChildViewById(rootView, id);
      if (viewAlphaOut == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      id = R.id.view_start;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      // Casting rootView is what gives the root its ConstraintLayout type; passing any other view
      // type throws ClassCastException here, after all lookups have succeeded.
      return new LayoutMemberCenterRealTimeBinding((ConstraintLayout) rootView, container, imgMore,
          tvTitle, viewAlphaIn, viewAlphaOut, viewEnd, viewStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
