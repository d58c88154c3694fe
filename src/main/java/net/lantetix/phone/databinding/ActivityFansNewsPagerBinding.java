/*
 * Binds the activity_fans_news_pager layout, whose root is cast to RelativeLayout and whose
 * descendants include a coordinator layout, an app bar, a toolbar, the EtWebPager named list and a
 * footer bar. inflate creates the tree and passes it to bind. bind finds each child by id in a
 * fixed order and wraps the toolbar view in its own EtToolbarBinding. It either returns a fully
 * populated binding or throws NullPointerException with the resource name of the first missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.EtWebPager;
import net.lantetix.phone.widget.WebFooterBar;

public final class ActivityFansNewsPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  /**
   * A nested binding, not a View, so the toolbar's own child views are reached through it.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final EtWebPager list;

  @NonNull
  public final WebFooterBar webFooterBar;

  public ActivityFansNewsPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout etAppBarLayout,
      @NonNull EtToolbarBinding etToolbar, @NonNull EtWebPager list,
      @NonNull WebFooterBar webFooterBar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.list = list;
    this.webFooterBar = webFooterBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFansNewsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFansNewsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the root is added to parent below only when attachToParent is true, and
    // that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fans_news_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFansNewsPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, R.id.coordinator_layout);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, R.id.et_app_bar_layout);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      // The toolbar is first found as a plain View so the null check runs before it is passed to
      // EtToolbarBinding.bind. A missing toolbar therefore reports et_toolbar itself rather than
      // failing inside the nested bind.
      View etToolbar = ViewBindings.findChildViewById(rootView, R.id.et_toolbar);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.list;
      EtWebPager list = ViewBindings.findChildViewById(rootView, R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.web_footer_bar;
      WebFooterBar webFooterBar = ViewBindings.findChildViewById(rootView, R.id.web_footer_bar);
      if (webFooterBar == null) {
        break missingId;
      }

      // Built only after all five lookups pass; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityFansNewsPagerBinding((RelativeLayout) rootView, coordinatorLayout,
          etAppBarLayout, binding_etToolbar, list, webFooterBar);
    }
    // Reached only through a break, with id still holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
