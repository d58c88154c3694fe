/*
 * Inflates the list_item_video_channel_category_video layout and binds an IndicatorImage, three
 * text views and an ImageView with id play under a ConstraintLayout root. bind checks item_image,
 * item_play_time, item_time, item_title and play in that order, stopping at the first absent id.
 * The constructor receives the five views together with the root cast from the inflated view.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListItemVideoChannelCategoryVideoBinding implements ViewBinding {
  public final ConstraintLayout root;

  @NonNull
  public final IndicatorImage itemImage;

  /**
   * Typed as BaseTextView, while itemTime and itemTitle are FontScaleTextView. Changing a view's
   * class in the layout makes its assignment in bind throw ClassCastException.
   */
  @NonNull
  public final BaseTextView itemPlayTime;

  @NonNull
  public final FontScaleTextView itemTime;

  @NonNull
  public final FontScaleTextView itemTitle;

  @NonNull
  public final ImageView play;

  public ListItemVideoChannelCategoryVideoBinding(@NonNull ConstraintLayout root,
      @NonNull IndicatorImage itemImage, @NonNull BaseTextView itemPlayTime,
      @NonNull FontScaleTextView itemTime, @NonNull FontScaleTextView itemTitle,
      @NonNull ImageView play) {
    this.root = root;
    this.itemImage = itemImage;
    this.itemPlayTime = itemPlayTime;
    this.itemTime = itemTime;
    this.itemTitle = itemTitle;
    this.play = play;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemVideoChannelCategoryVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root's layout_* attributes have nothing to resolve against, so they are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoChannelCategoryVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching is done separately and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_video_channel_category_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoChannelCategoryVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.item_image;
      IndicatorImage itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_play_time;
      BaseTextView itemPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayTime == null) {
        break missingId;
      }

      id = R.id.item_time;
      FontScaleTextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_title;
      FontScaleTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, after all five lookups have passed.
      return new ListItemVideoChannelCategoryVideoBinding((ConstraintLayout) rootView, itemImage,
          itemPlayTime, itemTime, itemTitle, play);
    }
    // Example: if item_image and item_play_time are found but item_time is not, the message names
    // item_time and later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
