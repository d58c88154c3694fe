/*
 * Wraps the main_news_content_single layout in an object of typed, non-null view fields. It is
 * laid out like the news content binding, but has a single content frame where that one has a view
 * container and a pager. inflate builds the tree and passes the root to bind. bind finds each
 * required view by id and wraps the included toolbar in an EtToolbarBinding. It fails with a
 * NullPointerException naming the first id it cannot find, and reuses the RelativeLayout root as
 * relativeLayout.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class MainNewsContentSingleBinding implements ViewBinding {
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
   * Holds the included toolbar layout's binding rather than the toolbar's root view.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView moodList;

  /**
   * Found by the news_content_single_frame id; it is a separate view from the root, unlike
   * relativeLayout.
   */
  @NonNull
  public final RelativeLayout newsContentSingleFrame;

  /**
   * The same instance as rootView, filled from the root itself in bind.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final WebFooterBar webFooterBar;

  /**
   * Only assigns fields and checks nothing; bind guarantees each argument was found before calling
   * it.
   */
  public MainNewsContentSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull BubbleView commentBubbleView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout etAppBarLayout,
      @NonNull EtToolbarBinding etToolbar, @NonNull RecyclerView moodList,
      @NonNull RelativeLayout newsContentSingleFrame, @NonNull RelativeLayout relativeLayout,
      @NonNull WebFooterBar webFooterBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.commentBubbleView = commentBubbleView;
    this.coordinatorLayout = coordinatorLayout;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.moodList = moodList;
    this.newsContentSingleFrame = newsContentSingleFrame;
    this.relativeLayout = relativeLayout;
    this.webFooterBar = webFooterBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNewsContentSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNewsContentSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at this point. Attaching is left to addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.main_news_content_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the new tree immediately, so a missing id surfaces from inflate itself.
    return bind(root);
  }

  @NonNull
  public static MainNewsContentSingleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    // For example, if the lookups succeed up to mood_list but news_content_single_frame is absent,
    // id holds R.id.news_content_single_frame when the block is left, and web_footer_bar is never
    // searched.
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
      // The included toolbar's binding is created as soon as its root is found.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.mood_list;
      RecyclerView moodList = ViewBindings.findChildViewById(rootView, id);
      if (moodList == null) {
        break missingId;
      }

      id = R.id.news_content_single_frame;
      RelativeLayout newsContentSingleFrame = ViewBindings.findChildViewById(rootView, id);
      if (newsContentSingleFrame == null) {
        break missingId;
      }

      // Not looked up, since findChildViewById searches only below the root. The cast throws a
      // ClassCastException for a root of any other type.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.web_footer_bar;
      WebFooterBar webFooterBar = ViewBindings.findChildViewById(rootView, id);
      if (webFooterBar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root appears twice, as rootView and as
      // relativeLayout.
      return new MainNewsContentSingleBinding((RelativeLayout) rootView, bottomLayout,
          commentBubbleView, coordinatorLayout, etAppBarLayout, binding_etToolbar, moodList,
          newsContentSingleFrame, relativeLayout, webFooterBar);
    }
    // getResourceName maps the numeric id to its package:type/entry name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
