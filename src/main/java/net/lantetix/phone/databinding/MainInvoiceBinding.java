/*
 * Wraps the main_invoice layout, whose root is a CoordinatorLayout, in an object of typed fields.
 * inflate builds the tree and passes the root to bind. bind looks up the content frame, app bar,
 * tab bar, tab layout and toolbar by id, and takes the root itself as contentRoot. The first view
 * that is absent stops the search and is reported by name in a NullPointerException.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;

public final class MainInvoiceBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout contentFrame;

  /**
   * The same object as rootView: bind fills it from the root itself, not from a lookup.
   */
  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  @NonNull
  public final ConstraintLayout etTabBar;

  @NonNull
  public final BoldSelectedTabLayout etTabLayout;

  /**
   * A plain Toolbar view here, whereas the other layouts in this package bind et_toolbar as an
   * included EtToolbarBinding.
   */
  @NonNull
  public final Toolbar etToolbar;

  public MainInvoiceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout contentFrame, @NonNull CoordinatorLayout contentRoot,
      @NonNull AppBarLayout etAppBarLayout, @NonNull ConstraintLayout etTabBar,
      @NonNull BoldSelectedTabLayout etTabLayout, @NonNull Toolbar etToolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.contentRoot = contentRoot;
    this.etAppBarLayout = etAppBarLayout;
    this.etTabBar = etTabBar;
    this.etTabLayout = etTabLayout;
    this.etToolbar = etToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainInvoiceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    // For example, if et_tab_bar is absent, the break leaves id at R.id.et_tab_bar, and
    // et_tab_layout and et_toolbar are never searched.
    missingId: {
      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root's own id is not looked up, because findChildViewById searches only below the
      // root. The cast throws a ClassCastException for any other root type.
      CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.et_tab_bar;
      ConstraintLayout etTabBar = ViewBindings.findChildViewById(rootView, id);
      if (etTabBar == null) {
        break missingId;
      }

      id = R.id.et_tab_layout;
      BoldSelectedTabLayout etTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (etTabLayout == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      Toolbar etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }

      // rootView and contentRoot receive the same CoordinatorLayout instance.
      return new MainInvoiceBinding((CoordinatorLayout) rootView, contentFrame, contentRoot,
          etAppBarLayout, etTabBar, etTabLayout, etToolbar);
    }
    // The resource name of the id that caused the break becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
