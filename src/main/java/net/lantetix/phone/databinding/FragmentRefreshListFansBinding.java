/*
 * Binds the fans refresh-list layout, which exposes the same four child views as the plain refresh
 * list: a RecyclerView, a ProgressBar, an EtSwipeRefreshLayout and a WarningPageView under a
 * ConstraintLayout root. inflate reads the resource and passes its root to bind. bind resolves the
 * children in order and either returns a fully populated holder or throws for the first missing
 * id.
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
 * ViewBinding for R.layout.fragment_refresh_list_fans
 */
public final class FragmentRefreshListFansBinding implements ViewBinding {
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
  public static FragmentRefreshListFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefreshListFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only contributes layout params. When
    // attachToParent is true the view is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_refresh_list_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefreshListFansBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block, leaving id set to the view that was absent.
    // For example, if the list and progress bar are found but the refresh layout is not, id holds
    // R.id.refresh_layout.
    missingId: {
      id = R.id.list;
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

      // Casting the root requires the layout's outermost element to be a ConstraintLayout.
      return new FragmentRefreshListFansBinding((ConstraintLayout) rootView, list,
          pagerProgressBar, refreshLayout, warningPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public FragmentRefreshListFansBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull ProgressBar pagerProgressBar,
      @NonNull EtSwipeRefreshLayout refreshLayout, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.list = list;
    this.pagerProgressBar = pagerProgressBar;
    this.refreshLayout = refreshLayout;
    this.warningPage = warningPage;
  }

  /**
   * Returns the ConstraintLayout root, the view to attach or hand to the host when the binding
   * came from inflate(inflater).
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
