/*
 * Binds the inflated fragment_cevent_channel layout, whose root is a NestedCoordinatorLayout, to
 * typed references for sixteen descendant views. inflate creates the tree and optionally attaches
 * it, then defers to bind. bind resolves each ID in a fixed sequence and either returns a binding
 * with every field filled or throws naming the first ID it could not find. The fields are final,
 * so a binding reflects the tree as it was when bound and is not refreshed if views are later
 * replaced.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;
import net.lantetix.phone.widget.NestedCoordinatorLayout;
import net.lantetix.phone.widget.WarningPageView;

public final class FragmentCeventChannelBinding implements ViewBinding {
  /**
   * Same object as getRoot returns and as the view given to bind. The sixteen other fields are
   * views found beneath it.
   */
  @NonNull
  public final NestedCoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animViewArrow;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final IndicatorImage imgIntro;

  @NonNull
  public final ConstraintLayout introContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final View moreTouchView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LottieAnimationView subchannelLoading;

  @NonNull
  public final BoldSelectedTabLayout tabLayout;

  @NonNull
  public final FontScaleTextView tvDesc;

  @NonNull
  public final FontScaleTextView tvMore;

  @NonNull
  public final FontScaleTextView tvSubtitle;

  @NonNull
  public final FontScaleTextView tvTitle;

  @NonNull
  public final WarningPageView warningPageView;

  /**
   * Assigns the arguments as given, with no null checks of its own. The non-null guarantee comes
   * from bind, which only calls this after every lookup succeeded.
   */
  public FragmentCeventChannelBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull LottieAnimationView animViewArrow, @NonNull AppBarLayout appbarLayout,
      @NonNull IndicatorImage imgIntro, @NonNull ConstraintLayout introContainer,
      @NonNull RecyclerView list, @NonNull ConstraintLayout mainContainer,
      @NonNull View moreTouchView, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progressBar, @NonNull LottieAnimationView subchannelLoading,
      @NonNull BoldSelectedTabLayout tabLayout, @NonNull FontScaleTextView tvDesc,
      @NonNull FontScaleTextView tvMore, @NonNull FontScaleTextView tvSubtitle,
      @NonNull FontScaleTextView tvTitle, @NonNull WarningPageView warningPageView) {
    this.rootView = rootView;
    this.animViewArrow = animViewArrow;
    this.appbarLayout = appbarLayout;
    this.imgIntro = imgIntro;
    this.introContainer = introContainer;
    this.list = list;
    this.mainContainer = mainContainer;
    this.moreTouchView = moreTouchView;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.subchannelLoading = subchannelLoading;
    this.tabLayout = tabLayout;
    this.tvDesc = tvDesc;
    this.tvMore = tvMore;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.warningPageView = warningPageView;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCeventChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The caller owns adding the
    // returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCeventChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate fitting layout params for the root.
    // attachToRoot stays false so the method always gets back the layout root itself.
    View root = inflater.inflate(R.layout.fragment_cevent_channel, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here, so attaching requires a
      // real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCeventChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Any null lookup jumps past the return to the code after this block, where id still names the
    // view that was missing. Views found before the miss are simply dropped. For example, if list
    // were absent, the five views resolved before it are discarded and the message names list.
    missingId: {
      id = R.id.anim_view_arrow;
      // findChildViewById checks only views below the root, never the root itself, and yields null
      // if the root is not a ViewGroup, which sends every lookup to the error path.
      LottieAnimationView animViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (animViewArrow == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.img_intro;
      IndicatorImage imgIntro = ViewBindings.findChildViewById(rootView, id);
      if (imgIntro == null) {
        break missingId;
      }

      id = R.id.intro_container;
      ConstraintLayout introContainer = ViewBindings.findChildViewById(rootView, id);
      if (introContainer == null) {
        break missingId;
      }

      // The same one-at-a-time pattern repeats for each remaining ID. The order of these blocks
      // decides which ID is reported when several are missing.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.more_touch_view;
      View moreTouchView = ViewBindings.findChildViewById(rootView, id);
      if (moreTouchView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subchannel_loading;
      LottieAnimationView subchannelLoading = ViewBindings.findChildViewById(rootView, id);
      if (subchannelLoading == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      BoldSelectedTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      FontScaleTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_more;
      FontScaleTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      FontScaleTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontScaleTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.warning_page_view;
      WarningPageView warningPageView = ViewBindings.findChildViewById(rootView, id);
      if (warningPageView == null) {
        break missingId;
      }

      // All sixteen lookups succeeded to reach this point. The cast still throws
      // ClassCastException if the root is not a NestedCoordinatorLayout.
      return new FragmentCeventChannelBinding((NestedCoordinatorLayout) rootView, animViewArrow,
          appbarLayout, imgIntro, introContainer, list, mainContainer, moreTouchView,
          nestedScrollView, progressBar, subchannelLoading, tabLayout, tvDesc, tvMore, tvSubtitle,
          tvTitle, warningPageView);
    }
    // Converts the integer ID into its package:id/name string, such as package:id/tv_title, so the
    // failure identifies the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
