/*
 * Binds the leaderboard layout to typed references for its CoordinatorLayout root and eight other
 * fields. These are an app bar, a banner container and image, a content column, a tab layout, a
 * view pager, a warning page, and the root again as leaderboardRoot. inflate loads the layout and
 * passes the root to bind. bind looks up seven children by id, takes the root for leaderboardRoot,
 * and builds the object. If a child cannot be found, it throws and names the first one missing.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;
import net.lantetix.phone.widget.WarningPageView;

public final class FragmentLeaderboardBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout bannerAppBarLayout;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final LinearLayout content;

  /**
   * The same object as rootView, because bind gets it by casting the root, not by looking it up.
   */
  @NonNull
  public final CoordinatorLayout leaderboardRoot;

  @NonNull
  public final BoldSelectedTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentLeaderboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout bannerAppBarLayout, @NonNull ConstraintLayout bannerContainer,
      @NonNull ImageView bannerImage, @NonNull LinearLayout content,
      @NonNull CoordinatorLayout leaderboardRoot, @NonNull BoldSelectedTabLayout tabLayout,
      @NonNull ViewPager viewPager, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.bannerAppBarLayout = bannerAppBarLayout;
    this.bannerContainer = bannerContainer;
    this.bannerImage = bannerImage;
    this.content = content;
    this.leaderboardRoot = leaderboardRoot;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives layout params without attaching; the attaching is done in
    // the next step, so bind gets the layout's root.
    View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderboardBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its id.
    int id;
    // Runs seven lookups in the order the fields are declared. A break at any point leaves id set
    // to the view that was not found, so only the earliest missing view is reported.
    missingId: {
      id = R.id.banner_app_bar_layout;
      AppBarLayout bannerAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerAppBarLayout == null) {
        break missingId;
      }

      id = R.id.banner_container;
      ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This cast runs after the first four lookups. A root that is not a CoordinatorLayout throws
      // ClassCastException here only if those four views exist; if one is missing, the
      // missing-view error comes first.
      CoordinatorLayout leaderboardRoot = (CoordinatorLayout) rootView;

      id = R.id.tab_layout;
      BoldSelectedTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // By this point the root has already been cast once, so this cast always succeeds. The root
      // reaches the constructor twice, as rootView and as leaderboardRoot.
      return new FragmentLeaderboardBinding((CoordinatorLayout) rootView, bannerAppBarLayout,
          bannerContainer, bannerImage, content, leaderboardRoot, tabLayout, viewPager,
          warningPage);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
