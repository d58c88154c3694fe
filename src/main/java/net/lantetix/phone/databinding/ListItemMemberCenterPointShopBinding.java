/*
 * Gives typed access to the member-center point-shop item, whose top view is a CardView. Both
 * inflate forms end in bind, which looks up nine children under that root in field-name order and
 * casts the root before building the binding. A returned binding therefore has every field set;
 * otherwise bind throws, naming the first id it could not find.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListItemMemberCenterPointShopBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final IndicatorImage cover;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView label;

  @NonNull
  public final BaseTextView originPrice;

  @NonNull
  public final ImageView pointImage;

  @NonNull
  public final BaseTextView price;

  @NonNull
  public final BaseTextView restCountText;

  /**
   * Same object as rootView: bind casts the one root view and passes it for both.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final BaseTextView tagExchanged;

  @NonNull
  public final BaseTextView title;

  /**
   * References are stored without checks; bind is what guarantees they exist.
   */
  public ListItemMemberCenterPointShopBinding(@NonNull CardView rootView,
      @NonNull IndicatorImage cover, @NonNull View divider, @NonNull ImageView label,
      @NonNull BaseTextView originPrice, @NonNull ImageView pointImage,
      @NonNull BaseTextView price, @NonNull BaseTextView restCountText, @NonNull CardView root,
      @NonNull BaseTextView tagExchanged, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.divider = divider;
    this.label = label;
    this.originPrice = originPrice;
    this.pointImage = pointImage;
    this.price = price;
    this.restCountText = restCountText;
    this.root = root;
    this.tagExchanged = tagExchanged;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterPointShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card's layout_ attributes are not applied as LayoutParams
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterPointShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned view is the card itself; a parent only
    // provides LayoutParams.
    View root = inflater.inflate(R.layout.list_item_member_center_point_shop, parent, false);
    // Passing true needs a non-null parent, or addView throws NullPointerException; bind then runs
    // on an already attached view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterPointShopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // id is reassigned before every lookup, keeping it equal to the view currently being checked.
    missingId: {
      id = R.id.cover;
      IndicatorImage cover = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label;
      ImageView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        break missingId;
      }

      id = R.id.origin_price;
      BaseTextView originPrice = ViewBindings.findChildViewById(rootView, R.id.origin_price);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.point_image;
      ImageView pointImage = ViewBindings.findChildViewById(rootView, R.id.point_image);
      if (pointImage == null) {
        break missingId;
      }

      id = R.id.price;
      BaseTextView price = ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        break missingId;
      }

      id = R.id.rest_count_text;
      BaseTextView restCountText = ViewBindings.findChildViewById(rootView, R.id.rest_count_text);
      if (restCountText == null) {
        break missingId;
      }

      // The cast comes before the tag_exchanged and title lookups, so a non-CardView root throws
      // ClassCastException even when those children are missing.
      CardView root = (CardView) rootView;

      id = R.id.tag_exchanged;
      BaseTextView tagExchanged = ViewBindings.findChildViewById(rootView, R.id.tag_exchanged);
      if (tagExchanged == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new ListItemMemberCenterPointShopBinding((CardView) rootView, cover, divider, label,
          originPrice, pointImage, price, restCountText, root, tagExchanged, title);
    }
    // Example: with cover, divider and label found but origin_price absent, id is
    // R.id.origin_price and the message ends with id/origin_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
