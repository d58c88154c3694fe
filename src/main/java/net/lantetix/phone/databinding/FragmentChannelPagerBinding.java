/*
 * Binds the inflated fragment_channel_pager layout, rooted at a ConstraintLayout, to typed
 * references for twelve descendant views. inflate creates and optionally attaches the tree, then
 * calls bind. bind resolves the IDs one after another and returns a binding only when all twelve
 * exist, otherwise throwing with the first missing ID. Since the fields are final and filled once,
 * callers may read them freely after construction but must bind again to see a newly inflated
 * tree.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.ChSubscriptionView;
import net.lantetix.phone.widget.FlowBar;
import net.lantetix.phone.widget.HeaderGroupView;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.recyclerview.MarqueeRecyclerView;

public final class FragmentChannelPagerBinding implements ViewBinding {
  /**
   * The layout root, identical to what getRoot returns. The other twelve fields all point at views
   * inside it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MotionLayout categoryMotionContainer;

  @NonNull
  public final ChSubscriptionView etTabSettings;

  @NonNull
  public final ViewPager etViewPager;

  @NonNull
  public final HeaderGroupView headerContainer;

  @NonNull
  public final CoordinatorLayout indexTabContent;

  @NonNull
  public final RelativeLayout naviContainer;

  @NonNull
  public final RelativeLayout newsPagerContainer;

  @NonNull
  public final FrameLayout realTimeContainer;

  @NonNull
  public final MarqueeRecyclerView realTimeText;

  @NonNull
  public final FlowBar shortcutCategoryView;

  @NonNull
  public final RecyclerView subscriptionView;

  @NonNull
  public final WarningPageView warningPage;

  /**
   * Copies each argument into its field as given. Only bind ensures these are non-null, so direct
   * callers take on that rule themselves.
   */
  public FragmentChannelPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MotionLayout categoryMotionContainer, @NonNull ChSubscriptionView etTabSettings,
      @NonNull ViewPager etViewPager, @NonNull HeaderGroupView headerContainer,
      @NonNull CoordinatorLayout indexTabContent, @NonNull RelativeLayout naviContainer,
      @NonNull RelativeLayout newsPagerContainer, @NonNull FrameLayout realTimeContainer,
      @NonNull MarqueeRecyclerView realTimeText, @NonNull FlowBar shortcutCategoryView,
      @NonNull RecyclerView subscriptionView, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.categoryMotionContainer = categoryMotionContainer;
    this.etTabSettings = etTabSettings;
    this.etViewPager = etViewPager;
    this.headerContainer = headerContainer;
    this.indexTabContent = indexTabContent;
    this.naviContainer = naviContainer;
    this.newsPagerContainer = newsPagerContainer;
    this.realTimeContainer = realTimeContainer;
    this.realTimeText = realTimeText;
    this.shortcutCategoryView = shortcutCategoryView;
    this.subscriptionView = subscriptionView;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, giving the root no parent-derived layout params. The caller decides where
    // to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is always the layout root. The parent, if any, is
    // used only to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_channel_pager, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because the root is added
      // here before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Each miss breaks out of this block with id left at the failing ID. Control then bypasses the
    // return and reaches the throw. Because checking stops at the first miss, a layout lacking
    // both et_view_pager and warning_page reports only et_view_pager.
    missingId: {
      id = R.id.category_motion_container;
      // findChildViewById looks only beneath the root. A non-ViewGroup root or an absent ID both
      // give null and trigger the break.
      MotionLayout categoryMotionContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryMotionContainer == null) {
        break missingId;
      }

      id = R.id.et_tab_settings;
      ChSubscriptionView etTabSettings = ViewBindings.findChildViewById(rootView, id);
      if (etTabSettings == null) {
        break missingId;
      }

      id = R.id.et_view_pager;
      ViewPager etViewPager = ViewBindings.findChildViewById(rootView, id);
      if (etViewPager == null) {
        break missingId;
      }

      id = R.id.header_container;
      HeaderGroupView headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.index_tab_content;
      CoordinatorLayout indexTabContent = ViewBindings.findChildViewById(rootView, id);
      if (indexTabContent == null) {
        break missingId;
      }

      id = R.id.navi_container;
      RelativeLayout naviContainer = ViewBindings.findChildViewById(rootView, id);
      if (naviContainer == null) {
        break missingId;
      }

      id = R.id.news_pager_container;
      RelativeLayout newsPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsPagerContainer == null) {
        break missingId;
      }

      id = R.id.real_time_container;
      FrameLayout realTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (realTimeContainer == null) {
        break missingId;
      }

      id = R.id.real_time_text;
      MarqueeRecyclerView realTimeText = ViewBindings.findChildViewById(rootView, id);
      if (realTimeText == null) {
        break missingId;
      }

      id = R.id.shortcut_category_view;
      FlowBar shortcutCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (shortcutCategoryView == null) {
        break missingId;
      }

      id = R.id.subscription_view;
      RecyclerView subscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionView == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentChannelPagerBinding((ConstraintLayout) rootView, categoryMotionContainer,
          etTabSettings, etViewPager, headerContainer, indexTabContent, naviContainer,
          newsPagerContainer, realTimeContainer, realTimeText, shortcutCategoryView,
          subscriptionView, warningPage);
    }
    // The resource name has the package:id/name form, such as package:id/warning_page, which makes
    // the exception message point to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
