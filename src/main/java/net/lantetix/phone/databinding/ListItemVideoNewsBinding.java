/*
 * Binds the news video list row layout, giving typed access to its thirteen views: the
 * RelativeLayout root plus twelve children such as the cover image, titles, play time, date, rank
 * badge, and the comment and share buttons. The inflate overloads create the view from the layout
 * resource and pass it to bind, and bind can also be called on a row view inflated elsewhere. Each
 * child is looked up once by id in bind, so later access through the fields needs no search. A
 * missing child makes bind throw instead of returning a partial binding.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListItemVideoNewsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageButton commentButton;

  @NonNull
  public final FontScaleTextView dateTime;

  @NonNull
  public final View divider;

  @NonNull
  public final View etVideoAdultMask;

  @NonNull
  public final BaseTextView itemPlayTime;

  @NonNull
  public final FontScaleTextView programTitle;

  @NonNull
  public final ImageView rankBadge;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ConstraintLayout videoContainer;

  @NonNull
  public final IndicatorImage videoCover;

  @NonNull
  public final FontScaleTextView videoTitle;

  /**
   * Stores the given views without checking them. bind is the path that confirms each one was
   * found in the layout before calling this.
   */
  public ListItemVideoNewsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageButton commentButton, @NonNull FontScaleTextView dateTime,
      @NonNull View divider, @NonNull View etVideoAdultMask, @NonNull BaseTextView itemPlayTime,
      @NonNull FontScaleTextView programTitle, @NonNull ImageView rankBadge,
      @NonNull ImageButton shareButton, @NonNull ConstraintLayout videoContainer,
      @NonNull IndicatorImage videoCover, @NonNull FontScaleTextView videoTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.commentButton = commentButton;
    this.dateTime = dateTime;
    this.divider = divider;
    this.etVideoAdultMask = etVideoAdultMask;
    this.itemPlayTime = itemPlayTime;
    this.programTitle = programTitle;
    this.rankBadge = rankBadge;
    this.shareButton = shareButton;
    this.videoContainer = videoContainer;
    this.videoCover = videoCover;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVideoNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater builds no layout params for the root, so the row's own
    // layout_width and layout_height attributes may not take effect until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params, and
    // attachToRoot stays false. The next line makes the attach decision and dereferences parent,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_video_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoNewsBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the resource id that was not found.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id naming the first child that
    // was not found. Lookups run in field order, so if both arrow and video_title are missing,
    // arrow is the one reported.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.comment_button;
      ImageButton commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.date_time;
      FontScaleTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_video_adult_mask;
      View etVideoAdultMask = ViewBindings.findChildViewById(rootView, id);
      if (etVideoAdultMask == null) {
        break missingId;
      }

      id = R.id.item_play_time;
      BaseTextView itemPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayTime == null) {
        break missingId;
      }

      id = R.id.program_title;
      FontScaleTextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      id = R.id.rank_badge;
      ImageView rankBadge = ViewBindings.findChildViewById(rootView, id);
      if (rankBadge == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.video_container;
      ConstraintLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_cover;
      IndicatorImage videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_title;
      FontScaleTextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout. Any other root type fails
      // here with a ClassCastException rather than the missing-view error.
      return new ListItemVideoNewsBinding((RelativeLayout) rootView, arrow, commentButton, dateTime,
          divider, etVideoAdultMask, itemPlayTime, programTitle, rankBadge, shareButton,
          videoContainer, videoCover, videoTitle);
    }
    // getResourceName yields the full package:type/entry form, so a missing video_title is
    // reported by its package-qualified id in the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
