/*
 * Binds the main_collapsingtoolbar layout: a CoordinatorLayout root holding a collapsing toolbar,
 * an app bar and a FrameLayout. inflate always inflates detached and then hands the new root to
 * bind. bind resolves the three children by ID in order and casts the root for mainContent. The
 * first absent child aborts binding with a NullPointerException naming its resource, so the fields
 * of a returned binding are never null.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lantetix.phone.R;

public final class MainCollapsingtoolbarBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Refers to the root view itself, so it equals rootView.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  public MainCollapsingtoolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppBarLayout etAppBarLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.etAppBarLayout = etAppBarLayout;
    this.fragmentContainer = fragmentContainer;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCollapsingtoolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCollapsingtoolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root; attaching is
    // done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_collapsingtoolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCollapsingtoolbarBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved so that, after a break out of missingId, the error names exactly
    // the child that was not found.
    int id;
    missingId: {
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Cast after all lookups succeed, so a missing child is reported before a root of the wrong
      // type would raise ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      return new MainCollapsingtoolbarBinding((CoordinatorLayout) rootView, collapsingToolbar,
          etAppBarLayout, fragmentContainer, mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
