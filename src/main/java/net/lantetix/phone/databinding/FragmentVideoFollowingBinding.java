/*
 * Wraps the fragment_video_following layout, exposing nine of its children, among them two
 * RecyclerViews, a ComposeView and a plain divider view, as typed final fields. The inflate
 * overloads inflate the layout, optionally attach it, and pass the root to bind. bind looks the
 * children up one by one in field order and constructs the binding only if all nine are present.
 * If any is absent it throws a NullPointerException carrying the resource name of the first
 * missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.etview.impl.EtSwipeRefreshLayout;

public final class FragmentVideoFollowingBinding implements ViewBinding {
  /**
   * Holds the very view passed to bind, cast to ConstraintLayout; getRoot returns this object.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout followingBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView programList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EtSwipeRefreshLayout refreshLayout;

  @NonNull
  public final View verticalDivider;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentVideoFollowingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView all,
      @NonNull ComposeView composeView, @NonNull LinearLayout followingBar,
      @NonNull RecyclerView list, @NonNull RecyclerView programList,
      @NonNull ProgressBar progressBar, @NonNull EtSwipeRefreshLayout refreshLayout,
      @NonNull View verticalDivider, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.all = all;
    this.composeView = composeView;
    this.followingBar = followingBar;
    this.list = list;
    this.programList = programList;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.verticalDivider = verticalDivider;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoFollowingBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching, so the result is a detached
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoFollowingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind expects; the parent is still used to generate layout params. When attachToParent
    // is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_video_following, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoFollowingBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Nine lookups run in order; the first null breaks out with id still naming that view. If
    // following_bar and list were both absent, only following_bar would appear in the error.
    missingId: {
      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.compose_view;
      // Found and stored like any other child; bind does not give the ComposeView any content.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.following_bar;
      LinearLayout followingBar = ViewBindings.findChildViewById(rootView, id);
      if (followingBar == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.program_list;
      RecyclerView programList = ViewBindings.findChildViewById(rootView, id);
      if (programList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      EtSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      // Typed as plain View, so whatever view class carries this id satisfies the lookup without a
      // narrowing cast.
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentVideoFollowingBinding((ConstraintLayout) rootView, all, composeView,
          followingBar, list, programList, progressBar, refreshLayout, verticalDivider, warningPage
          );
    }
    // Converts the int id left by the break into a name such as package:id/program_list for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
