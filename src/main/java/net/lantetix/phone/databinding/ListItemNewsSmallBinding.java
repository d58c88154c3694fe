/*
 * Binds the views of the small news card layout to typed fields, so callers reach the date, title,
 * image, mood, rank badge, mask and nested hot-comment views without repeated lookups. Either
 * inflate the layout and bind it, or bind an already inflated view; both routes end in bind, which
 * looks up each child in a fixed order and fails on the first missing one.
 * ListItemNewsBookmarkBinding.bind also calls bind on its nested news item, so this layout's
 * required ids apply there too.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;
import net.lantetix.phone.widget.MoodView;

/**
 * The type List item news small binding.
 */
public final class ListItemNewsSmallBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final FontScaleTextView dateTime;

  /**
   * Holds a nested binding built from the included hot-comment view, not the raw view itself.
   */
  @NonNull
  public final LayoutHotCommentBinding hotCommentContainer;

  @NonNull
  public final IndicatorImage indicatorImg;

  @NonNull
  public final View maskView;

  @NonNull
  public final MoodView moodView;

  /**
   * Same object as rootView, exposed under the layout's own id for the root card.
   */
  @NonNull
  public final CardView newsSmallCardItem;

  @NonNull
  public final ImageView rankBadge;

  @NonNull
  public final FontScaleTextView title;

  public ListItemNewsSmallBinding(@NonNull CardView rootView, @NonNull FontScaleTextView dateTime,
      @NonNull LayoutHotCommentBinding hotCommentContainer, @NonNull IndicatorImage indicatorImg,
      @NonNull View maskView, @NonNull MoodView moodView, @NonNull CardView newsSmallCardItem,
      @NonNull ImageView rankBadge, @NonNull FontScaleTextView title) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.hotCommentContainer = hotCommentContainer;
    this.indicatorImg = indicatorImg;
    this.maskView = maskView;
    this.moodView = moodView;
    this.newsSmallCardItem = newsSmallCardItem;
    this.rankBadge = rankBadge;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflate list item news small binding.
   *
   * @param inflater the inflater
   *
   * @return the list item news small binding
   */
  @NonNull
  public static ListItemNewsSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate list item news small binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the list item news small binding
   */
  @NonNull
  public static ListItemNewsSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, when given, only supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.list_item_news_small, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind list item news small binding.
   *
   * @param rootView the root view
   *
   * @return the list item news small binding
   */
  @NonNull
  public static ListItemNewsSmallBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was missing,
    // so the error names it.
    missingId: {
      id = R.id.date_time;
      FontScaleTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.hot_comment_container;
      View hotCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (hotCommentContainer == null) {
        break missingId;
      }
      // The nested bind runs only after the container is found, and it can fail on its own
      // required children.
      LayoutHotCommentBinding binding_hotCommentContainer = LayoutHotCommentBinding.bind(hotCommentContainer);

      id = R.id.indicator_img;
      IndicatorImage indicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImg == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.mood_view;
      MoodView moodView = ViewBindings.findChildViewById(rootView, id);
      if (moodView == null) {
        break missingId;
      }

      // No lookup is done for the root; a root that is not a CardView fails with a
      // ClassCastException rather than the missing-view error.
      CardView newsSmallCardItem = (CardView) rootView;

      id = R.id.rank_badge;
      ImageView rankBadge = ViewBindings.findChildViewById(rootView, id);
      if (rankBadge == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemNewsSmallBinding((CardView) rootView, dateTime, binding_hotCommentContainer,
          indicatorImg, maskView, moodView, newsSmallCardItem, rankBadge, title);
    }
    // The numeric id is turned into its resource name, for example an id for date_time gives a
    // message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
