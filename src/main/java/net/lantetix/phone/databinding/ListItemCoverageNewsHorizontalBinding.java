/*
 * Binds the list_item_coverage_news_horizontal layout: a ConstraintLayout root containing two
 * BaseTextView fields and an IndicatorImage, all found by id. bind takes the root as
 * coverageGroup, then looks up date_time, indicator_img and title in that order. The first that is
 * absent ends the lookup, and its resource name goes into the thrown exception. inflate creates
 * the tree and passes it to bind.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.IndicatorImage;

/**
 * Wrapper for the XML layout file of R.layout.list_item_coverage_news_horizontal
 */
public final class ListItemCoverageNewsHorizontalBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * The root view itself under a second name, not a separate child.
   */
  @NonNull public final ConstraintLayout coverageGroup;

  @NonNull public final BaseTextView dateTime;

  @NonNull public final IndicatorImage indicatorImg;

  @NonNull public final BaseTextView title;

  public ListItemCoverageNewsHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coverageGroup, @NonNull BaseTextView dateTime,
      @NonNull IndicatorImage indicatorImg, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.coverageGroup = coverageGroup;
    this.dateTime = dateTime;
    this.indicatorImg = indicatorImg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCoverageNewsHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCoverageNewsHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters of parent's type for the root;
    // attachToRoot is false, so the call returns the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.list_item_coverage_news_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCoverageNewsHorizontalBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds that view's id for the error message.
    int id;
    missingId: {
      // This cast needs no lookup, so it comes before the first id is set; a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      ConstraintLayout coverageGroup = (ConstraintLayout) rootView;

      id = R.id.date_time;
      BaseTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.indicator_img;
      IndicatorImage indicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImg == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemCoverageNewsHorizontalBinding((ConstraintLayout) rootView, coverageGroup,
          dateTime, indicatorImg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
