/*
 * Binds a list-item layout with a ConstraintLayout root that holds an add button image and a plain
 * view used as a reference. inflate creates the tree and hands it to bind. bind resolves the two
 * children by id in order and throws, naming the first one missing. Otherwise it returns a binding
 * with the cast root.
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

import net.lantetix.phone.R;

/**
 * A view binding for the {@code list_item_subscription_empty_view} layout resource.
 */
public final class ListItemSubscriptionEmptyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final ImageView addButton;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final View reference;

  /**
   * Stores the views unchecked; bind is the path that confirms both children exist first.
   */
  public ListItemSubscriptionEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButton, @NonNull View reference) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.reference = reference;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSubscriptionEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSubscriptionEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching happens manually below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_subscription_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSubscriptionEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_button;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // Typed as plain View, so any widget with this id satisfies the lookup without a cast error.
      id = R.id.reference;
      View reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      // The root cast runs after both lookups, so a wrong root type with both children present
      // throws ClassCastException.
      return new ListItemSubscriptionEmptyViewBinding((ConstraintLayout) rootView, addButton,
          reference);
    }
    // If the add button is missing, the reference lookup never runs and the message names
    // R.id.add_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
