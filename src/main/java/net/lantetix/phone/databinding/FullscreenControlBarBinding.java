/*
 * Gives typed access to the full-screen control bar's message button, its text label, the share
 * button and a divider. inflate creates the layout and passes its root to bind. bind checks the
 * four child IDs in order and returns a binding holding all of them, or throws naming the first ID
 * it could not find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class FullscreenControlBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView etCommandBtnMessage;

  @NonNull
  public final BaseTextView etCommandBtnMessageText;

  @NonNull
  public final ImageView etCommandBtnShare;

  /**
   * Typed as plain View, so any widget under the et_command_divider ID satisfies the lookup.
   */
  @NonNull
  public final View etCommandDivider;

  public FullscreenControlBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView etCommandBtnMessage, @NonNull BaseTextView etCommandBtnMessageText,
      @NonNull ImageView etCommandBtnShare, @NonNull View etCommandDivider) {
    this.rootView = rootView;
    this.etCommandBtnMessage = etCommandBtnMessage;
    this.etCommandBtnMessageText = etCommandBtnMessageText;
    this.etCommandBtnShare = etCommandBtnShare;
    this.etCommandDivider = etCommandDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below means the parent only supplies layout params.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fullscreen_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenControlBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    // Every lookup assigns id before searching, so a break leaves the failing ID in place for the
    // message after the block.
    missingId: {
      id = R.id.et_command_btn_message;
      ImageView etCommandBtnMessage = ViewBindings.findChildViewById(rootView, id);
      if (etCommandBtnMessage == null) {
        break missingId;
      }

      id = R.id.et_command_btn_message_text;
      BaseTextView etCommandBtnMessageText = ViewBindings.findChildViewById(rootView, id);
      if (etCommandBtnMessageText == null) {
        break missingId;
      }

      id = R.id.et_command_btn_share;
      ImageView etCommandBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (etCommandBtnShare == null) {
        break missingId;
      }

      id = R.id.et_command_divider;
      View etCommandDivider = ViewBindings.findChildViewById(rootView, id);
      if (etCommandDivider == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FullscreenControlBarBinding((ConstraintLayout) rootView, etCommandBtnMessage,
          etCommandBtnMessageText, etCommandBtnShare, etCommandDivider);
    }
    // Example: if only et_command_btn_share is absent, the first two lookups succeed, id holds
    // R.id.et_command_btn_share, and the message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
