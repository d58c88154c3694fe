/*
 * Gives typed access to the views of the member-center benefit card layout, whose top view is a
 * FrameLayout. Both inflate forms end in bind, which finds nine child views under the root, casts
 * the root, and only then calls the constructor, so every field of a returned binding is set. The
 * first child that cannot be found stops binding with a NullPointerException naming its resource.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListItemMemberCenterBenefitSectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final IndicatorImage cover;

  @NonNull
  public final BaseTextView discountDollarText;

  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final BaseTextView priceEventText;

  @NonNull
  public final BaseTextView priceSellingText;

  /**
   * Same object as rootView; bind passes the one cast root view for both.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final BaseTextView title;

  /**
   * Stores references unchecked; only bind verifies that each view exists.
   */
  public ListItemMemberCenterBenefitSectionBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout background, @NonNull CardView cardView,
      @NonNull IndicatorImage cover, @NonNull BaseTextView discountDollarText,
      @NonNull ImageView discountIcon, @NonNull View divider, @NonNull BaseTextView priceEventText,
      @NonNull BaseTextView priceSellingText, @NonNull FrameLayout root, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.cardView = cardView;
    this.cover = cover;
    this.discountDollarText = discountDollarText;
    this.discountIcon = discountIcon;
    this.divider = divider;
    this.priceEventText = priceEventText;
    this.priceSellingText = priceSellingText;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterBenefitSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the top view's layout_ attributes yield no LayoutParams at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterBenefitSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies LayoutParams only; attaching happens below so that bind
    // receives the layout's own top view.
    View root = inflater.inflate(R.layout.list_item_member_center_benefit_section, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout whose subtree holds every required id; ids such as card_view,
   * cover and title are looked up only under this root, so the same names in other layouts do not
   * interfere.
   */
  @NonNull
  public static ListItemMemberCenterBenefitSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // id always holds the id of the lookup in progress, which is what the error path reports.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, R.id.background);
      if (background == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.card_view);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cover;
      IndicatorImage cover = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.discount_dollar_text;
      BaseTextView discountDollarText = ViewBindings.findChildViewById(rootView, R.id.discount_dollar_text);
      if (discountDollarText == null) {
        break missingId;
      }

      id = R.id.discount_icon;
      ImageView discountIcon = ViewBindings.findChildViewById(rootView, R.id.discount_icon);
      if (discountIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.price_event_text;
      BaseTextView priceEventText = ViewBindings.findChildViewById(rootView, R.id.price_event_text);
      if (priceEventText == null) {
        break missingId;
      }

      id = R.id.price_selling_text;
      BaseTextView priceSellingText = ViewBindings.findChildViewById(rootView, R.id.price_selling_text);
      if (priceSellingText == null) {
        break missingId;
      }

      // Cast before title is looked up; a root of another type throws ClassCastException even if
      // title is also missing.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new ListItemMemberCenterBenefitSectionBinding((FrameLayout) rootView, background,
          cardView, cover, discountDollarText, discountIcon, divider, priceEventText,
          priceSellingText, root, title);
    }
    // For example, if background is found but card_view is not, the break leaves id at
    // R.id.card_view and the message ends with id/card_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
