/*
 * Binds the search screen layout to sixteen typed references. inflate reads the resource and
 * delegates to bind, which resolves fourteen children one after another and then takes the root
 * itself as searchRoot. The fields cover a search input, an autocomplete list, history and popular
 * tag sections with their titles and dividers, and a tab layout paired with a ViewPager for
 * results. Any absent child ends bind with a NullPointerException naming the first missing id, so
 * a returned binding has no null fields.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;
import net.lantetix.phone.widget.ProgramTagLayout;
import net.lantetix.phone.widget.etview.impl.EtSearchView;

/**
 * ViewBinding for R.layout.fragment_search_pager
 */
public final class FragmentSearchPagerBinding implements ViewBinding {
  /**
   * This is the layout's root, also exposed as searchRoot; both fields hold the same
   * ConstraintLayout instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group toggles the visibility of the views it references by id together; it
   * does not hold them as children.
   */
  @NonNull
  public final Group groupPager;

  @NonNull
  public final ProgramTagLayout historyTagContainer;

  @NonNull
  public final ConstraintLayout popularKeywordContainer;

  @NonNull
  public final BaseTextView popularKeywordTitle;

  @NonNull
  public final View popularSearchWordDivider;

  @NonNull
  public final ProgramTagLayout popularTagContainer;

  @NonNull
  public final BoldSelectedTabLayout resultTabLayout;

  @NonNull
  public final ViewPager resultViewpager;

  @NonNull
  public final RecyclerView searchAutocompleteRecyclerView;

  @NonNull
  public final ImageButton searchHistoryClear;

  @NonNull
  public final ConstraintLayout searchHistoryContainer;

  @NonNull
  public final View searchHistoryDivider;

  @NonNull
  public final BaseTextView searchHistoryTitle;

  @NonNull
  public final EtSearchView searchInput;

  @NonNull
  public final ConstraintLayout searchRoot;

  /**
   * This form passes no parent, so the root gets no layout params from a container and stays
   * unattached.
   */
  @NonNull
  public static FragmentSearchPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated tree starts detached, with parent used only for layout params. The manual
    // addView runs only when attachToParent is true and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_search_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first null, so fixing one missing id can
    // reveal the next on the following run. For example, if both search_history_clear and
    // search_input are missing, search_history_clear is reported first.
    missingId: {
      id = R.id.group_pager;
      // findChildViewById walks only the descendants of rootView and returns null for a
      // non-ViewGroup root, which sends control to the error path.
      Group groupPager = ViewBindings.findChildViewById(rootView, id);
      if (groupPager == null) {
        break missingId;
      }

      id = R.id.history_tag_container;
      ProgramTagLayout historyTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyTagContainer == null) {
        break missingId;
      }

      id = R.id.popular_keyword_container;
      ConstraintLayout popularKeywordContainer = ViewBindings.findChildViewById(rootView, id);
      if (popularKeywordContainer == null) {
        break missingId;
      }

      id = R.id.popular_keyword_title;
      BaseTextView popularKeywordTitle = ViewBindings.findChildViewById(rootView, id);
      if (popularKeywordTitle == null) {
        break missingId;
      }

      id = R.id.popular_search_word_divider;
      View popularSearchWordDivider = ViewBindings.findChildViewById(rootView, id);
      if (popularSearchWordDivider == null) {
        break missingId;
      }

      id = R.id.popular_tag_container;
      ProgramTagLayout popularTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (popularTagContainer == null) {
        break missingId;
      }

      id = R.id.result_tab_layout;
      // A found view is assigned to the declared type without a check, so a view of another class
      // under this id throws ClassCastException instead of the missing-view error.
      BoldSelectedTabLayout resultTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultTabLayout == null) {
        break missingId;
      }

      id = R.id.result_viewpager;
      ViewPager resultViewpager = ViewBindings.findChildViewById(rootView, id);
      if (resultViewpager == null) {
        break missingId;
      }

      id = R.id.search_autocomplete_recycler_view;
      RecyclerView searchAutocompleteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchAutocompleteRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_history_clear;
      ImageButton searchHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryClear == null) {
        break missingId;
      }

      id = R.id.search_history_container;
      ConstraintLayout searchHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryContainer == null) {
        break missingId;
      }

      id = R.id.search_history_divider;
      View searchHistoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryDivider == null) {
        break missingId;
      }

      id = R.id.search_history_title;
      BaseTextView searchHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.search_input;
      EtSearchView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The root cannot be found by id search, since the search excludes it, so it is taken by
      // cast. The layout's outermost element must be a ConstraintLayout.
      ConstraintLayout searchRoot = (ConstraintLayout) rootView;

      // rootView is cast again for the first argument, so rootView and searchRoot end up as the
      // same instance.
      return new FragmentSearchPagerBinding((ConstraintLayout) rootView, groupPager,
          historyTagContainer, popularKeywordContainer, popularKeywordTitle,
          popularSearchWordDivider, popularTagContainer, resultTabLayout, resultViewpager,
          searchAutocompleteRecyclerView, searchHistoryClear, searchHistoryContainer,
          searchHistoryDivider, searchHistoryTitle, searchInput, searchRoot);
    }
    // This is reached only by a break. getResourceName turns the recorded int into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The constructor takes already resolved views and stores them as they are. It checks nothing,
   * so callers outside bind must supply matching, non-null views themselves.
   */
  public FragmentSearchPagerBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupPager,
      @NonNull ProgramTagLayout historyTagContainer,
      @NonNull ConstraintLayout popularKeywordContainer,
      @NonNull BaseTextView popularKeywordTitle, @NonNull View popularSearchWordDivider,
      @NonNull ProgramTagLayout popularTagContainer,
      @NonNull BoldSelectedTabLayout resultTabLayout, @NonNull ViewPager resultViewpager,
      @NonNull RecyclerView searchAutocompleteRecyclerView,
      @NonNull ImageButton searchHistoryClear,
      @NonNull ConstraintLayout searchHistoryContainer, @NonNull View searchHistoryDivider,
      @NonNull BaseTextView searchHistoryTitle, @NonNull EtSearchView searchInput,
      @NonNull ConstraintLayout searchRoot) {
    this.rootView = rootView;
    this.groupPager = groupPager;
    this.historyTagContainer = historyTagContainer;
    this.popularKeywordContainer = popularKeywordContainer;
    this.popularKeywordTitle = popularKeywordTitle;
    this.popularSearchWordDivider = popularSearchWordDivider;
    this.popularTagContainer = popularTagContainer;
    this.resultTabLayout = resultTabLayout;
    this.resultViewpager = resultViewpager;
    this.searchAutocompleteRecyclerView = searchAutocompleteRecyclerView;
    this.searchHistoryClear = searchHistoryClear;
    this.searchHistoryContainer = searchHistoryContainer;
    this.searchHistoryDivider = searchHistoryDivider;
    this.searchHistoryTitle = searchHistoryTitle;
    this.searchInput = searchInput;
    this.searchRoot = searchRoot;
  }

  /**
   * Returns the outer ConstraintLayout; the same instance is reachable as searchRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
