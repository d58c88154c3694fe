/*
 * Binds one row of the subscription list: an indicator image and a BaseTextView title inside a
 * ConstraintLayout. bind looks up the indicator, then the title, and a missing one ends in a
 * NullPointerException carrying its resource name. The inflate methods only create the view tree
 * and delegate to bind.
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

/**
 * @noinspection ALL
 */
public final class ChSubscriptionItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIndicator;

  @NonNull
  public final BaseTextView title;

  public ChSubscriptionItemBinding(ConstraintLayout rootView,
      ImageView actionIndicator, BaseTextView title) {
    this.rootView = rootView;
    this.actionIndicator = actionIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws at addView, after the view has been inflated.
   */
  @NonNull
  public static ChSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_subscription_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChSubscriptionItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_indicator;
      ImageView actionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (actionIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      // Each found view is cast to the declared type, so a title of another view class fails with
      // ClassCastException here.
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only once both children are found.
      return new ChSubscriptionItemBinding((ConstraintLayout) rootView, actionIndicator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
