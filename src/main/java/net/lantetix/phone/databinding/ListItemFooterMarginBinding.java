/*
 * Wraps the root FrameLayout of list_item_footer_margin, which has no child views to bind. Both
 * inflate overloads end in bind, which only checks the root for null and casts it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

public final class ListItemFooterMarginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ListItemFooterMarginBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFooterMarginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFooterMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_footer_margin, parent, false);
    // The inflater gets false so it only borrows the parent for layout params, and the add happens
    // here instead. Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFooterMarginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ListItemFooterMarginBinding((FrameLayout) rootView);
  }
}
