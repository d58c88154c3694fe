/*
 * Binds list_item_grid_layout, whose root is a ConstraintGridLayout and is also the only named
 * view, so rootView and etGridContainer refer to the same object. inflate builds the tree and
 * hands it to bind. bind does no child lookup, so it fails only on a null root or one of another
 * type.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.ConstraintGridLayout;

public final class ListItemGridLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintGridLayout rootView;

  @NonNull
  public final ConstraintGridLayout etGridContainer;

  public ListItemGridLayoutBinding(@NonNull ConstraintGridLayout rootView,
      @NonNull ConstraintGridLayout etGridContainer) {
    this.rootView = rootView;
    this.etGridContainer = etGridContainer;
  }

  @Override
  @NonNull
  public ConstraintGridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_grid_layout, parent, false);
    // Adding after inflation keeps the layout params taken from the parent, and bind still
    // receives the new root rather than the parent. A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGridLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself carries this id, so it is reused and not searched for, since a lookup under
    // the root would not reach it.
    ConstraintGridLayout etGridContainer = (ConstraintGridLayout) rootView;

    return new ListItemGridLayoutBinding((ConstraintGridLayout) rootView, etGridContainer);
  }
}
