/*
 * Holds typed references to the views of the main_appbar layout, whose root is a
 * CoordinatorLayout. inflate creates the tree detached and passes it to bind, which checks each
 * required child by ID in turn. For the included toolbar, bind delegates to EtToolbarBinding.bind
 * so the nested layout gets its own binding. The first child not found ends binding with a
 * NullPointerException naming its resource.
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

public final class MainAppbarBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  /**
   * Binding of the included toolbar layout rather than a raw view; the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RelativeLayout mainContainer;

  public MainAppbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout etAppBarLayout,
      @NonNull EtToolbarBinding etToolbar, @NonNull RelativeLayout mainContainer) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand, so bind always gets the inflated
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainAppbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // coordinatorLayout is the root cast, not a lookup, so it is the same object as rootView and
      // cannot be reported missing.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      // Looked up as a plain View because only its nested binding is kept; EtToolbarBinding.bind
      // then checks the toolbar's own children and may throw for them.
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      return new MainAppbarBinding((CoordinatorLayout) rootView, coordinatorLayout, etAppBarLayout,
          binding_etToolbar, mainContainer);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
