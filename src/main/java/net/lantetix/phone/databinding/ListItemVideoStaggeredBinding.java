/*
 * Holds typed references to the children of the staggered video list item, so callers can reach
 * them without repeated lookups. Both inflate overloads build the layout and pass its root to
 * bind. bind finds each required child by id, casts the root to CardView and builds the instance,
 * so the ten final fields are fixed once construction ends. A missing child stops the lookup and
 * throws a NullPointerException that names the first absent id in lookup order.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircularPrefixView;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListItemVideoStaggeredBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FontScaleTextView dateTime;

  @NonNull
  public final CircularPrefixView image;

  @NonNull
  public final IndicatorImage indicatorImg;

  @NonNull
  public final View maskView;

  @NonNull
  public final FontScaleTextView programTitle;

  @NonNull
  public final ImageView rankBadge;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final CardView staggeredItemCard;

  @NonNull
  public final FontScaleTextView title;

  /**
   * Stores the views exactly as given and checks nothing; the non-null guarantee comes from bind,
   * which builds an instance only after every lookup succeeds.
   */
  public ListItemVideoStaggeredBinding(@NonNull CardView rootView, @NonNull CheckBox checkbox,
      @NonNull FontScaleTextView dateTime, @NonNull CircularPrefixView image,
      @NonNull IndicatorImage indicatorImg, @NonNull View maskView,
      @NonNull FontScaleTextView programTitle, @NonNull ImageView rankBadge,
      @NonNull CardView staggeredItemCard, @NonNull FontScaleTextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.dateTime = dateTime;
    this.image = image;
    this.indicatorImg = indicatorImg;
    this.maskView = maskView;
    this.programTitle = programTitle;
    this.rankBadge = rankBadge;
    this.staggeredItemCard = staggeredItemCard;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVideoStaggeredBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoStaggeredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build layout params suited to it. Attaching
    // happens separately below, so the returned root is always the layout's own root. A true
    // attachToParent needs a non-null parent, or addView has no target.
    View root = inflater.inflate(R.layout.list_item_video_staggered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoStaggeredBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // id is overwritten before each search, so when a break leaves the block it still holds the
    // view that was absent. For example, if checkbox and date_time are found but image is not, the
    // message names image and the later lookups never run.
    missingId: {
      id = R.id.checkbox;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment rather than with the missing-view message.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.date_time;
      FontScaleTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.image;
      CircularPrefixView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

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

      // The root is cast rather than searched for. It runs only after seven lookups succeed, and a
      // root that is not a CardView throws ClassCastException here.
      CardView staggeredItemCard = (CardView) rootView;

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemVideoStaggeredBinding((CardView) rootView, checkbox, dateTime, image,
          indicatorImg, maskView, programTitle, rankBadge, staggeredItemCard, title);
    }
    // Turns the numeric id into its full resource name so the message is readable; only reached
    // after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
