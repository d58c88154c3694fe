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
 * The type List item news large binding.
 */
public final class ListItemNewsLargeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final FontScaleTextView dateTime;

  /**
   * Binding of the hot comment layout rather than a view. Its view is reached through getRoot().
   */
  @NonNull
  public final LayoutHotCommentBinding hotCommentContainer;

  @NonNull
  public final IndicatorImage indicatorImg;

  @NonNull
  public final MoodView moodView;

  @NonNull
  public final ImageView rankBadge;

  @NonNull
  public final FontScaleTextView title;

  public ListItemNewsLargeBinding(@NonNull CardView rootView, @NonNull FontScaleTextView dateTime,
      @NonNull LayoutHotCommentBinding hotCommentContainer, @NonNull IndicatorImage indicatorImg,
      @NonNull MoodView moodView, @NonNull ImageView rankBadge, @NonNull FontScaleTextView title) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.hotCommentContainer = hotCommentContainer;
    this.indicatorImg = indicatorImg;
    this.moodView = moodView;
    this.rankBadge = rankBadge;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflate list item news large binding.
   *
   * @param inflater the inflater
   *
   * @return the list item news large binding
   */
  @NonNull
  public static ListItemNewsLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate list item news large binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the list item news large binding
   */
  @NonNull
  public static ListItemNewsLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params still come from parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_news_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind list item news large binding.
   *
   * @param rootView the root view
   *
   * @return the list item news large binding
   */
  @NonNull
  public static ListItemNewsLargeBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // The lookup order decides which id is reported when several are absent: date_time,
    // hot_comment_container, indicator_img, mood_view, rank_badge, title.
    missingId: {
      id = R.id.date_time;
      FontScaleTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.hot_comment_container;
      // Looked up as a plain View. LayoutHotCommentBinding supplies the typed access.
      View hotCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (hotCommentContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws leaves this
      // method before indicator_img and later views are checked.
      LayoutHotCommentBinding binding_hotCommentContainer = LayoutHotCommentBinding.bind(hotCommentContainer);

      id = R.id.indicator_img;
      IndicatorImage indicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImg == null) {
        break missingId;
      }

      id = R.id.mood_view;
      MoodView moodView = ViewBindings.findChildViewById(rootView, id);
      if (moodView == null) {
        break missingId;
      }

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

      // The CardView cast is the last check. A different root type throws ClassCastException only
      // after all children are found.
      return new ListItemNewsLargeBinding((CardView) rootView, dateTime, binding_hotCommentContainer,
          indicatorImg, moodView, rankBadge, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
