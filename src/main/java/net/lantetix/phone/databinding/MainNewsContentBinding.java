/*
 * Wraps the main_news_content layout in an object whose fields give typed, non-null access to the
 * views it needs by id. inflate creates the tree and hands the root to bind. bind fills the fields
 * in declaration order and stops at the first missing id with a NullPointerException naming it.
 * The RelativeLayout root is kept twice, as rootView and as relativeLayout, and the toolbar is
 * held as its own EtToolbarBinding rather than as a view.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BubbleView;
import net.lantetix.phone.widget.WebFooterBar;
import net.lantetix.phone.widget.viewpager.AppViewPager;

public final class MainNewsContentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final BubbleView commentBubbleView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  /**
   * Holds the binding of the included toolbar layout; its children are reached through this
   * object, not through this class.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final FrameLayout etViewContainer;

  @NonNull
  public final AppViewPager etViewPager;

  @NonNull
  public final RecyclerView moodList;

  /**
   * The same instance as rootView, taken from the root rather than found by lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final WebFooterBar webFooterBar;

  /**
   * Stores the given references without checking them; bind is the path that confirms each one was
   * found in the tree.
   */
  public MainNewsContentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull BubbleView commentBubbleView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout etAppBarLayout,
      @NonNull EtToolbarBinding etToolbar, @NonNull FrameLayout etViewContainer,
      @NonNull AppViewPager etViewPager, @NonNull RecyclerView moodList,
      @NonNull RelativeLayout relativeLayout, @NonNull WebFooterBar webFooterBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.commentBubbleView = commentBubbleView;
    this.coordinatorLayout = coordinatorLayout;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.etViewContainer = etViewContainer;
    this.etViewPager = etViewPager;
    this.moodList = moodList;
    this.relativeLayout = relativeLayout;
    this.webFooterBar = webFooterBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNewsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNewsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it size the root's layout params without adding
    // it. The addView call below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main_news_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflating means a layout missing any required id fails at this call.
    return bind(root);
  }

  @NonNull
  public static MainNewsContentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    // For example, if bottom_layout, comment_bubble_view and coordinator_layout are found but
    // et_app_bar_layout is not, the block exits with id equal to R.id.et_app_bar_layout, and the
    // toolbar, container, pager, mood list and footer are never searched.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.comment_bubble_view;
      BubbleView commentBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (commentBubbleView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // The toolbar's binding is built as soon as its view is found, before the remaining lookups
      // run.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.et_view_container;
      FrameLayout etViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (etViewContainer == null) {
        break missingId;
      }

      id = R.id.et_view_pager;
      AppViewPager etViewPager = ViewBindings.findChildViewById(rootView, id);
      if (etViewPager == null) {
        break missingId;
      }

      id = R.id.mood_list;
      RecyclerView moodList = ViewBindings.findChildViewById(rootView, id);
      if (moodList == null) {
        break missingId;
      }

      // Needs no lookup, since findChildViewById searches only below the root. The cast throws a
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.web_footer_bar;
      WebFooterBar webFooterBar = ViewBindings.findChildViewById(rootView, id);
      if (webFooterBar == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the root is passed as both rootView and
      // relativeLayout.
      return new MainNewsContentBinding((RelativeLayout) rootView, bottomLayout, commentBubbleView,
          coordinatorLayout, etAppBarLayout, binding_etToolbar, etViewContainer, etViewPager,
          moodList, relativeLayout, webFooterBar);
    }
    // Converts the id left by the break into its package:type/entry resource name, so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
