/*
 * Binds a layout made of only a NestedScrollView root, with no child views to look up. inflate
 * hands the inflated root to bind, which checks it for null and casts it; getRoot returns that
 * same view.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

public final class FakeScrollViewBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public static FakeScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FakeScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fake_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public FakeScrollViewBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FakeScrollViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", because the cast below would accept
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a NestedScrollView.
    return new FakeScrollViewBinding((NestedScrollView) rootView);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
