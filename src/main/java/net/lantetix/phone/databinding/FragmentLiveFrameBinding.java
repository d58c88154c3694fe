/*
 * Binds the fragment_live_frame layout to typed fields. inflate expands the layout and hands its
 * root to bind. bind looks up each required child by id: the coordinator layout, header group,
 * progress bar, banner recycler view and view pager. It then casts the root to ConstraintLayout
 * and passes everything to the constructor. Every field is final, so a binding keeps the same view
 * references for as long as it lives. Callers use inflate when they need a new view and bind when
 * the layout is already inflated.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.HeaderGroupView;
import net.lantetix.phone.widget.recyclerview.VideoFeaturedBannerRecyclerView;
import net.lantetix.phone.widget.viewpager.AppViewPager;

public final class FragmentLiveFrameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final HeaderGroupView headerContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final VideoFeaturedBannerRecyclerView recyclerView;

  @NonNull
  public final AppViewPager viewPager;

  /**
   * Stores the views as given without checking them. bind is the path that ensures none is null,
   * so code calling this constructor directly takes on that rule.
   */
  public FragmentLiveFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull HeaderGroupView headerContainer,
      @NonNull ProgressBar progressBar, @NonNull VideoFeaturedBannerRecyclerView recyclerView,
      @NonNull AppViewPager viewPager) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.headerContainer = headerContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving attachment to the next step. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_live_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveFrameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break out of this labeled block
    // leaves id naming the first absent view in lookup order. For example, if header_container is
    // missing, the coordinator lookup has already passed and the exception names header_container.
    missingId: {
      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.header_container;
      HeaderGroupView headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      VideoFeaturedBannerRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      AppViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, and
      // that only happens after every child lookup has succeeded.
      return new FragmentLiveFrameBinding((ConstraintLayout) rootView, coordinatorLayout,
          headerContainer, progressBar, recyclerView, viewPager);
    }
    // getResourceName turns the numeric id into a package:id/name string, so the message shows a
    // resource name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
