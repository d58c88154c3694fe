/*
 * Holds typed references to the views of the video player body layout so callers need not look
 * them up by ID again. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up each required child by ID in a fixed order and stops at the first one it cannot find,
 * throwing with that ID's resource name. The resulting object exposes every view as a final field,
 * and getRoot returns the layout root.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;
import net.lantetix.phone.widget.ProgramIntroView;

public final class FragmentVideoPlayerBodyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar fbLoginProgressBar;

  @NonNull
  public final ProgramIntroView introRoot;

  /**
   * Nested binding for the included follow layout, built from the view found under the
   * subcategory_follow ID rather than holding that view directly.
   */
  @NonNull
  public final LayoutSubcategoryFollowBinding subcategoryFollow;

  @NonNull
  public final BoldSelectedTabLayout tabLayout;

  /**
   * Refers to the same RelativeLayout object as rootView, because bind assigns both from the one
   * root view.
   */
  @NonNull
  public final RelativeLayout videoRoot;

  @NonNull
  public final ViewPager viewpager;

  public FragmentVideoPlayerBodyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ProgressBar fbLoginProgressBar, @NonNull ProgramIntroView introRoot,
      @NonNull LayoutSubcategoryFollowBinding subcategoryFollow,
      @NonNull BoldSelectedTabLayout tabLayout, @NonNull RelativeLayout videoRoot,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.fbLoginProgressBar = fbLoginProgressBar;
    this.introRoot = introRoot;
    this.subcategoryFollow = subcategoryFollow;
    this.tabLayout = tabLayout;
    this.videoRoot = videoRoot;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the parent is used only to produce
    // layout params. The explicit addView below does the attaching, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_player_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBodyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error report with id still
    // holding the missing ID. Only a complete set of views reaches the return inside it.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fb_login_progress_bar;
      ProgressBar fbLoginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fbLoginProgressBar == null) {
        break missingId;
      }

      id = R.id.intro_root;
      ProgramIntroView introRoot = ViewBindings.findChildViewById(rootView, id);
      if (introRoot == null) {
        break missingId;
      }

      id = R.id.subcategory_follow;
      View subcategoryFollow = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryFollow == null) {
        break missingId;
      }
      // Converted to a nested binding only after the null check, so the nested bind always
      // receives a real view.
      LayoutSubcategoryFollowBinding binding_subcategoryFollow = LayoutSubcategoryFollowBinding.bind(subcategoryFollow);

      id = R.id.tab_layout;
      BoldSelectedTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // No lookup here: the root itself fills the video_root role. The cast throws
      // ClassCastException if the inflated root is not a RelativeLayout.
      RelativeLayout videoRoot = (RelativeLayout) rootView;

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentVideoPlayerBodyBinding((RelativeLayout) rootView, appbarLayout,
          coordinatorLayout, fbLoginProgressBar, introRoot, binding_subcategoryFollow, tabLayout,
          videoRoot, viewpager);
    }
    // Reached only after a break. For example, if appbar_layout is absent, id still equals
    // R.id.appbar_layout and the message names that entry. This holds even if later views are
    // missing too, because lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
