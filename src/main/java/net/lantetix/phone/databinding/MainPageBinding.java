/*
 * Holds typed references to the views of the main_page layout, so callers do not need repeated
 * lookups. Both inflate overloads end in bind, and bind can also be called directly on a view tree
 * that already exists. bind checks each required child in a fixed order. It either returns a
 * binding with every field filled or throws, naming the first child it could not find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BubbleView;
import net.lantetix.phone.widget.WarningPageView;

public final class MainPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; contentRoot refers to this same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final BubbleView bubbleView;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final WarningPageView contentWarningPage;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  @NonNull
  public final ImageView scrollToTopBtn;

  @NonNull
  public final AHBottomNavigation shortcutBar;

  @NonNull
  public final View shortcutShadow;

  /**
   * bind calls this only with views it has already checked for null, and passes the root for both
   * rootView and contentRoot.
   */
  public MainPageBinding(@NonNull CoordinatorLayout rootView, @NonNull BubbleView bubbleView,
      @NonNull RelativeLayout contentFrame, @NonNull CoordinatorLayout contentRoot,
      @NonNull WarningPageView contentWarningPage, @NonNull AppBarLayout etAppBarLayout,
      @NonNull ImageView scrollToTopBtn, @NonNull AHBottomNavigation shortcutBar,
      @NonNull View shortcutShadow) {
    this.rootView = rootView;
    this.bubbleView = bubbleView;
    this.contentFrame = contentFrame;
    this.contentRoot = contentRoot;
    this.contentWarningPage = contentWarningPage;
    this.etAppBarLayout = etAppBarLayout;
    this.scrollToTopBtn = scrollToTopBtn;
    this.shortcutBar = shortcutBar;
    this.shortcutShadow = shortcutShadow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout params
    // from parent, while the attach decision is left to the next step.
    View root = inflater.inflate(R.layout.main_page, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so when a lookup returns null, id still names the
      // view that was missing; e.g. if bubble_view is found but content_frame is not, the block
      // exits with id equal to R.id.content_frame and the later lookups are skipped.
      id = R.id.bubble_view;
      BubbleView bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // contentRoot is the root itself rather than a looked-up child, so it needs no null check
      // and leaves id unchanged; the cast throws ClassCastException if the layout root is not a
      // CoordinatorLayout.
      CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

      id = R.id.content_warning_page;
      WarningPageView contentWarningPage = ViewBindings.findChildViewById(rootView, id);
      if (contentWarningPage == null) {
        break missingId;
      }

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.scroll_to_top_btn;
      ImageView scrollToTopBtn = ViewBindings.findChildViewById(rootView, id);
      if (scrollToTopBtn == null) {
        break missingId;
      }

      id = R.id.shortcut_bar;
      AHBottomNavigation shortcutBar = ViewBindings.findChildViewById(rootView, id);
      if (shortcutBar == null) {
        break missingId;
      }

      id = R.id.shortcut_shadow;
      View shortcutShadow = ViewBindings.findChildViewById(rootView, id);
      if (shortcutShadow == null) {
        break missingId;
      }

      return new MainPageBinding((CoordinatorLayout) rootView, bubbleView, contentFrame,
          contentRoot, contentWarningPage, etAppBarLayout, scrollToTopBtn, shortcutBar,
          shortcutShadow);
    }
    // Reached only through a break; the numeric id is turned into its resource name, so the error
    // names the id as written in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
