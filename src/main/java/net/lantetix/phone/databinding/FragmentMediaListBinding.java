/*
 * Binds the fragment_media_list layout: a list with pull-to-refresh, a progress bar, a warning
 * page and an included toolbar. inflate expands the layout and hands the root to bind, which
 * resolves each child by id in a fixed order. The toolbar child is found as a plain View and
 * wrapped in its own EtToolbarBinding, so this binding nests another binding rather than holding
 * the toolbar's inner views. Any missing id ends in a NullPointerException naming that id.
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

public final class FragmentMediaListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding for the included toolbar, so the toolbar's views are reached through this
   * object and not through fields of this class.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EtSwipeRefreshLayout refreshLayout;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentMediaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EtToolbarBinding etToolbar, @NonNull RecyclerView list,
      @NonNull ProgressBar progressBar, @NonNull EtSwipeRefreshLayout refreshLayout,
      @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.list = list;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_media_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_toolbar;
      // Looked up as a plain View because the toolbar's inner structure is resolved by
      // EtToolbarBinding.bind. An exception from that call propagates before the remaining ids are
      // checked.
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      // If the toolbar is present but list is absent, id holds R.id.list at the break and the
      // error message names list.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // The cast to ConstraintLayout runs only after all five lookups succeed, and it throws
      // ClassCastException if the layout root has another type.
      return new FragmentMediaListBinding((ConstraintLayout) rootView, binding_etToolbar, list,
          progressBar, refreshLayout, warningPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
