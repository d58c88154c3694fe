/*
 * Binds a separator used in the subscription list: a divider view and a BaseTextView text under a
 * LinearLayout root. inflate creates the layout, and bind finds both children by ID, throwing a
 * NullPointerException with the resource name of whichever is missing first.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * @noinspection ALL
 */
public final class ChSubscriptionSeparatorBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under the divider ID binds here.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final BaseTextView text;

  public ChSubscriptionSeparatorBinding(LinearLayout rootView, View divider,
      BaseTextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChSubscriptionSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, leaving layout parameters for the caller to set when
    // adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChSubscriptionSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_subscription_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChSubscriptionSeparatorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.divider;
      // The divider is checked before the text, so when both are absent the message names the
      // divider.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text;
      BaseTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ChSubscriptionSeparatorBinding((LinearLayout) rootView, divider, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
