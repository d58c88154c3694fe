/*
 * Inflates the list_item_video_channel_category_channel layout and binds a CircularPrefixView, two
 * FontScaleTextView texts, a nested ConstraintLayout and a RecyclerView. bind checks image,
 * subtitle, title, title_container and video_list in that order. It returns an instance only when
 * all five are found; otherwise it throws with the first id that failed. The root is taken from
 * the inflated view itself rather than from a lookup.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircularPrefixView;
import net.lantetix.phone.widget.FontScaleTextView;

public final class ListItemVideoChannelCategoryChannelBinding implements ViewBinding {
  /**
   * The inflated layout root, distinct from titleContainer, which is found by id lookup.
   */
  public final ConstraintLayout root;

  @NonNull
  public final CircularPrefixView image;

  @NonNull
  public final FontScaleTextView subtitle;

  @NonNull
  public final FontScaleTextView title;

  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * Only located here; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView videoList;

  public ListItemVideoChannelCategoryChannelBinding(@NonNull ConstraintLayout root,
      @NonNull CircularPrefixView image, @NonNull FontScaleTextView subtitle,
      @NonNull FontScaleTextView title, @NonNull ConstraintLayout titleContainer,
      @NonNull RecyclerView videoList) {
    this.root = root;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
    this.titleContainer = titleContainer;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemVideoChannelCategoryChannelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes unused at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoChannelCategoryChannelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so bind gets the layout root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_video_channel_category_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoChannelCategoryChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      CircularPrefixView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitle;
      FontScaleTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      // The lookup is typed as ConstraintLayout, so a view of another class under this id throws
      // ClassCastException here.
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so a non-ConstraintLayout root is
      // reported after any missing child.
      return new ListItemVideoChannelCategoryChannelBinding((ConstraintLayout) rootView, image,
          subtitle, title, titleContainer, videoList);
    }
    // Example: if image and subtitle exist but title does not, id holds R.id.title and the message
    // names it, even if video_list is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
