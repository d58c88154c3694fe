/*
 * Wraps the list_item_footer layout, which exposes no child views, so the binding holds only the
 * inflated root as a plain View. inflate builds the root and passes it to bind, which only checks
 * for null before wrapping it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

/**
 * Wrapper for the XML layout file of R.layout.list_item_footer
 */
public final class ListItemFooterBinding implements ViewBinding {
  public final View rootView;

  public ListItemFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFooterBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only failure bind can raise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemFooterBinding(rootView);
  }
}
