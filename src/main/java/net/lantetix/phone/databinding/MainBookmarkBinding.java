/*
 * Gives typed access to the main_bookmark screen: an app bar with an included toolbar, a tab
 * layout and a view pager under a CoordinatorLayout root. inflate builds the tree detached, adds
 * it to parent when asked, then calls bind. bind resolves the app bar, toolbar, tabs and pager in
 * that order, wrapping the toolbar in its own EtToolbarBinding. Any child absent from the tree
 * stops binding with a NullPointerException that names the missing resource; a root that is not a
 * CoordinatorLayout fails the casts instead.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;
import net.lantetix.phone.widget.viewpager.AppViewPager;

public final class MainBookmarkBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  @NonNull
  public final EtToolbarBinding etToolbar;

  /**
   * Same object as rootView; bind fills it by casting the root rather than finding a child.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final BoldSelectedTabLayout tabLayout;

  @NonNull
  public final AppViewPager viewpager;

  public MainBookmarkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout etAppBarLayout, @NonNull EtToolbarBinding etToolbar,
      @NonNull CoordinatorLayout mainContent, @NonNull BoldSelectedTabLayout tabLayout,
      @NonNull AppViewPager viewpager) {
    this.rootView = rootView;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.mainContent = mainContent;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here for layout params only; the view is added by hand when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.main_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBookmarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      // Fetched as a plain View and converted with EtToolbarBinding.bind, which applies its own
      // required-view checks to the toolbar's children.
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      // Cast instead of looked up, so mainContent cannot trigger the missing-ID path; because the
      // cast comes after the toolbar checks, a root of the wrong type is only detected once those
      // succeed.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.tab_layout;
      BoldSelectedTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      AppViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new MainBookmarkBinding((CoordinatorLayout) rootView, etAppBarLayout,
          binding_etToolbar, mainContent, tabLayout, viewpager);
    }
    // The labeled block is left only through a break, so id is the ID whose lookup failed; for
    // example, it is R.id.viewpager if only the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
