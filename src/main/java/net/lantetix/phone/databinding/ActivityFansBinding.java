/*
 * Binds the activity_fans layout, keeping typed references to its content frame, app bar, fragment
 * container, bottom navigation bar and warning page. inflate only creates the view tree and defers
 * to bind. bind checks each looked-up child in order and throws NullPointerException naming the
 * first missing id. The coordinator root does double duty as both rootView and contentRoot.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;

public final class ActivityFansBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout contentFrame;

  /**
   * The same object as rootView, because bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AHBottomNavigation shortcutBar;

  @NonNull
  public final WarningPageView warningPage;

  public ActivityFansBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout contentFrame, @NonNull CoordinatorLayout contentRoot,
      @NonNull AppBarLayout etAppBarLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull AHBottomNavigation shortcutBar, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.contentRoot = contentRoot;
    this.etAppBarLayout = etAppBarLayout;
    this.fragmentContainer = fragmentContainer;
    this.shortcutBar = shortcutBar;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; the child is added by the explicit addView below only
    // when requested.
    View root = inflater.inflate(R.layout.activity_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFansBinding bind(@NonNull View rootView) {
    // Each id assignment comes before its lookup, so a break leaves the missing view's id in place
    // for the error message.
    int id;
    missingId: {
      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, R.id.content_frame);
      if (contentFrame == null) {
        break missingId;
      }

      // The root itself serves as the content root, so it is cast directly instead of searched
      // for, since findChildViewById only looks below the root. No null check is needed, but a
      // root of another type throws ClassCastException.
      CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, R.id.et_app_bar_layout);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.shortcut_bar;
      AHBottomNavigation shortcutBar = ViewBindings.findChildViewById(rootView, R.id.shortcut_bar);
      if (shortcutBar == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, R.id.warning_page);
      if (warningPage == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and contentRoot end up holding
      // the same CoordinatorLayout.
      return new ActivityFansBinding((CoordinatorLayout) rootView, contentFrame, contentRoot,
          etAppBarLayout, fragmentContainer, shortcutBar, warningPage);
    }
    // Reached only by break; the message carries the resource name of the first view found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
