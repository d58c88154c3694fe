/*
 * Binds the refresh-list layout. inflate reads the resource and delegates to bind, which looks up
 * the list, the paging progress bar, the swipe-refresh container and the warning page in that
 * order and wraps them with the ConstraintLayout root. A null from any lookup aborts construction
 * with a NullPointerException naming that id, so every field of a returned binding is non-null.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.etview.impl.EtSwipeRefreshLayout;

/**
 * ViewBinding for R.layout.fragment_refresh_list
 */
public final class FragmentRefreshListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar pagerProgressBar;

  @NonNull
  public final EtSwipeRefreshLayout refreshLayout;

  @NonNull
  public final WarningPageView warningPage;

  @NonNull
  public static FragmentRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false lets parent supply layout params without attaching. The manual addView
    // below runs only on request and dereferences parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefreshListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list;
      // findChildViewById searches the root's descendants, not the root itself, so these ids must
      // sit below the root.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.pager_progressBar;
      ProgressBar pagerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pagerProgressBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      EtSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top element must be a
      // ConstraintLayout or this throws ClassCastException.
      return new FragmentRefreshListBinding((ConstraintLayout) rootView, list, pagerProgressBar,
          refreshLayout, warningPage);
    }
    // Only the first absent id is reported. If both the list and the warning page were missing,
    // the message names list, because the block exits at the first failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public FragmentRefreshListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull ProgressBar pagerProgressBar,
      @NonNull EtSwipeRefreshLayout refreshLayout, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.list = list;
    this.pagerProgressBar = pagerProgressBar;
    this.refreshLayout = refreshLayout;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
