/*
 * Holds direct references to the views of the activity_comment layout, so callers avoid repeated
 * lookups. inflate builds the layout and hands its root to bind. bind looks up each required child
 * by id, wraps the mood ranking child in its own LayoutMoodRankingBoardBinding, and returns a
 * binding whose fields are all non-null. If any required view is absent, bind throws instead of
 * returning a partial binding.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;
import net.lantetix.phone.widget.EnterCommentView;

public final class ActivityCommentBinding implements ViewBinding {
  /**
   * The layout's top-level view; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BoldSelectedTabLayout commentTabBar;

  @NonNull
  public final View commentTabBottomDivider;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final RelativeLayout enterCommentContainer;

  @NonNull
  public final EnterCommentView enterCommentView;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  @NonNull
  public final Button loginBtn;

  /**
   * Stored as a nested binding rather than a plain View, so the ranking board's own children are
   * reachable through it.
   */
  @NonNull
  public final LayoutMoodRankingBoardBinding moodRankingView;

  @NonNull
  public final View topDivider;

  public ActivityCommentBinding(@NonNull LinearLayout rootView,
      @NonNull BoldSelectedTabLayout commentTabBar, @NonNull View commentTabBottomDivider,
      @NonNull FrameLayout contentFrame, @NonNull CoordinatorLayout contentRoot,
      @NonNull RelativeLayout enterCommentContainer, @NonNull EnterCommentView enterCommentView,
      @NonNull AppBarLayout etAppBarLayout, @NonNull Button loginBtn,
      @NonNull LayoutMoodRankingBoardBinding moodRankingView, @NonNull View topDivider) {
    this.rootView = rootView;
    this.commentTabBar = commentTabBar;
    this.commentTabBottomDivider = commentTabBottomDivider;
    this.contentFrame = contentFrame;
    this.contentRoot = contentRoot;
    this.enterCommentContainer = enterCommentContainer;
    this.enterCommentView = enterCommentView;
    this.etAppBarLayout = etAppBarLayout;
    this.loginBtn = loginBtn;
    this.moodRankingView = moodRankingView;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, and the root is added by hand afterwards. Passing
    // parent still lets the inflater create layout params that fit that container. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labelled block is left through break it names the
    // view that was not found. For example, if the login button is missing, the exception message
    // ends with the resource name of login_btn.
    int id;
    missingId: {
      id = R.id.comment_tab_bar;
      // findChildViewById searches the root's descendants, not the root view itself.
      BoldSelectedTabLayout commentTabBar = ViewBindings.findChildViewById(rootView, R.id.comment_tab_bar);
      if (commentTabBar == null) {
        break missingId;
      }

      id = R.id.comment_tab_bottom_divider;
      View commentTabBottomDivider = ViewBindings.findChildViewById(rootView, R.id.comment_tab_bottom_divider);
      if (commentTabBottomDivider == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, R.id.content_frame);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.content_root;
      CoordinatorLayout contentRoot = ViewBindings.findChildViewById(rootView, R.id.content_root);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.enter_comment_container;
      RelativeLayout enterCommentContainer = ViewBindings.findChildViewById(rootView, R.id.enter_comment_container);
      if (enterCommentContainer == null) {
        break missingId;
      }

      id = R.id.enter_comment_view;
      EnterCommentView enterCommentView = ViewBindings.findChildViewById(rootView, R.id.enter_comment_view);
      if (enterCommentView == null) {
        break missingId;
      }

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, R.id.et_app_bar_layout);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, R.id.login_btn);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.mood_ranking_view;
      View moodRankingView = ViewBindings.findChildViewById(rootView, R.id.mood_ranking_view);
      if (moodRankingView == null) {
        break missingId;
      }
      // The found view goes to LayoutMoodRankingBoardBinding.bind, and the resulting nested
      // binding is stored in place of the raw view.
      LayoutMoodRankingBoardBinding binding_moodRankingView = LayoutMoodRankingBoardBinding.bind(moodRankingView);

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, R.id.top_divider);
      if (topDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to LinearLayout, so a top-level
      // view of any other type throws ClassCastException here.
      return new ActivityCommentBinding((LinearLayout) rootView, commentTabBar,
          commentTabBottomDivider, contentFrame, contentRoot, enterCommentContainer,
          enterCommentView, etAppBarLayout, loginBtn, binding_moodRankingView, topDivider);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
