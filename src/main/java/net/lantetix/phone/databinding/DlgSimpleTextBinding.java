/*
 * Wraps the simple text dialog layout, a ConstraintLayout that holds one Button and one
 * BaseTextView, so callers get typed fields instead of repeated lookups. Both inflate overloads
 * end in bind, which finds the two children by ID and builds the instance. A missing child makes
 * bind throw rather than return a partial binding.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class DlgSimpleTextBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final Button simpleButton;

  @NonNull public final BaseTextView simpleMessage;

  @NonNull
  public static DlgSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params
    // without adding the view. attachToParent then adds it, and it needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dlg_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public DlgSimpleTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button simpleButton,
      @NonNull BaseTextView simpleMessage) {
    this.rootView = rootView;
    this.simpleButton = simpleButton;
    this.simpleMessage = simpleMessage;
  }

  @NonNull
  public static DlgSimpleTextBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves the ID of the first missing view for
    // the error message below.
    missingId: {
      id = R.id.simple_button;
      Button simpleButton = ViewBindings.findChildViewById(rootView, id);
      if (simpleButton == null) {
        break missingId;
      }

      id = R.id.simple_message;
      BaseTextView simpleMessage = ViewBindings.findChildViewById(rootView, id);
      if (simpleMessage == null) {
        break missingId;
      }

      return new DlgSimpleTextBinding((ConstraintLayout) rootView, simpleButton, simpleMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
