/*
 * Binds the layout_program_fb_comment layout, whose top view is a RelativeLayout, to a comment web
 * view, its progress bar and its container. Every inflate path goes through bind. bind checks the
 * two child views by id and throws naming the first absent one.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.etview.impl.PlayerFbCommentWebView;

public final class LayoutProgramFbCommentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PlayerFbCommentWebView etWv;

  @NonNull
  public final RelativeLayout etWvContainer;

  @NonNull
  public final ProgressBar etWvProgressBar;

  public LayoutProgramFbCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull PlayerFbCommentWebView etWv, @NonNull RelativeLayout etWvContainer,
      @NonNull ProgressBar etWvProgressBar) {
    this.rootView = rootView;
    this.etWv = etWv;
    this.etWvContainer = etWvContainer;
    this.etWvProgressBar = etWvProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgramFbCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the top view gets no layout parameters from the inflater and must be given
    // them when it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgramFbCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout parameters. With attachToParent true, the view is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_program_fb_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgramFbCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure names the missing one.
    int id;
    missingId: {
      id = R.id.et_wv;
      PlayerFbCommentWebView etWv = ViewBindings.findChildViewById(rootView, id);
      if (etWv == null) {
        break missingId;
      }

      // The container is the top view itself, so it is cast rather than searched for, and rootView
      // and etWvContainer hold the same object. A top view of another class throws
      // ClassCastException here, after the web view check.
      RelativeLayout etWvContainer = (RelativeLayout) rootView;

      id = R.id.et_wv_progress_bar;
      ProgressBar etWvProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (etWvProgressBar == null) {
        break missingId;
      }

      return new LayoutProgramFbCommentBinding((RelativeLayout) rootView, etWv, etWvContainer,
          etWvProgressBar);
    }
    // This is reached only after a break, when id holds the id of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
