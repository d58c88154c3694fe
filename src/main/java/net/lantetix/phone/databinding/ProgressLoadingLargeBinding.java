/*
 * Binds the progress_loading_large layout, whose only view is its ProgressBar root. bind does no
 * child lookups, so it can fail only on a null root or a root that is not a ProgressBar. Both
 * fields then hold that same widget.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

/**
 * Use this class to access <code>progress_loading_large</code> layout resource
 * as view binding.
 *
 * <pre>
 *     final ProgressLoadingLargeBinding binding = ProgressLoadingLargeBinding.inflate(LayoutInflater.from(context));
 * </pre>
 *
 * @see ViewBinding
 */
public final class ProgressLoadingLargeBinding implements ViewBinding {

  @NonNull
  public final ProgressBar rootView;

  @NonNull
  public final ProgressBar pagerProgressBar;

  @NonNull
  public static ProgressLoadingLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLoadingLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the ProgressBar itself and not the parent,
    // which the cast in bind relies on.
    View root = inflater.inflate(R.layout.progress_loading_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLoadingLargeBinding bind(@NonNull View rootView) {
    // With no id lookups there is no missing-view path. This explicit null test is the only check,
    // and it throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // pagerProgressBar and rootView refer to one object, so a change made through either field
    // affects the same widget.
    ProgressBar pagerProgressBar = (ProgressBar) rootView;

    return new ProgressLoadingLargeBinding((ProgressBar) rootView, pagerProgressBar);
  }

  public ProgressLoadingLargeBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar pagerProgressBar) {
    this.rootView = rootView;
    this.pagerProgressBar = pagerProgressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }
}
