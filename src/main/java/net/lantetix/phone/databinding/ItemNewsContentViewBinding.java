/*
 * Binds a layout that is inflated straight into a caller-supplied parent, so the parent itself
 * becomes the binding's root. The only inflate overload attaches the layout's content to parent.
 * It then runs bind on parent to find the progress bar among its descendants.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ItemNewsContentViewBinding implements ViewBinding {
  /**
   * Typed as plain View because, when built through inflate, it is the parent passed in rather
   * than a view from this layout.
   */
  @NonNull
  public final View root;

  @NonNull
  public final ProgressBar etWvProgressBar;

  public ItemNewsContentViewBinding(@NonNull View root, @NonNull ProgressBar etWvProgressBar) {
    this.root = root;
    this.etWvProgressBar = etWvProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemNewsContentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_wv_progress_bar;
      ProgressBar etWvProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (etWvProgressBar == null) {
        break missingId;
      }

      return new ItemNewsContentViewBinding(rootView, etWvProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemNewsContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent, so there is no
    // attachToParent flag and no separate addView.
    inflater.inflate(R.layout.item_news_content_view, parent);
    return bind(parent);
  }
}
