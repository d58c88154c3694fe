/*
 * Provides typed references to the main_feature_tutorial screen: an app bar, a toolbar, a recycler
 * view, a warning page and an included progress layout under a CoordinatorLayout root. inflate
 * builds the tree detached and passes it to bind. bind resolves each child by ID, wraps the
 * included progress layout in ProgressLoadingLargeBinding and casts the root for mainContent. The
 * first child not found ends binding with a NullPointerException naming that resource, so every
 * field of a returned binding is non-null.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;

public final class MainFeatureTutorialBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Here et_toolbar is bound as a plain Toolbar, whereas several other bindings in this package
   * wrap the same ID in EtToolbarBinding.
   */
  @NonNull
  public final Toolbar etToolbar;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Binding of the included progress layout, not a view; reach its views through this object.
   */
  @NonNull
  public final ProgressLoadingLargeBinding progressContainer;

  @NonNull
  public final RecyclerView tutorialRecyclerView;

  @NonNull
  public final WarningPageView warningPage;

  public MainFeatureTutorialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Toolbar etToolbar,
      @NonNull CoordinatorLayout mainContent,
      @NonNull ProgressLoadingLargeBinding progressContainer,
      @NonNull RecyclerView tutorialRecyclerView, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.etToolbar = etToolbar;
    this.mainContent = mainContent;
    this.progressContainer = progressContainer;
    this.tutorialRecyclerView = tutorialRecyclerView;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFeatureTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFeatureTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate so bind always receives the layout root; attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.main_feature_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFeatureTutorialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      Toolbar etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }

      // mainContent is the root cast, not a lookup, so it equals rootView and never reaches the
      // missing-ID path.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.progress_container;
      // Found as a plain View and passed to ProgressLoadingLargeBinding.bind, which checks that
      // layout's own required children and may throw for them.
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      ProgressLoadingLargeBinding binding_progressContainer = ProgressLoadingLargeBinding.bind(progressContainer);

      id = R.id.tutorial_recycler_view;
      RecyclerView tutorialRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialRecyclerView == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      return new MainFeatureTutorialBinding((CoordinatorLayout) rootView, appBar, etToolbar,
          mainContent, binding_progressContainer, tutorialRecyclerView, warningPage);
    }
    // id holds the last lookup tried; for example, if the recycler view is absent, it is
    // R.id.tutorial_recycler_view and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
