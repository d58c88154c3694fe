/*
 * Binds a card-shaped list item that holds a discount image and a content text inside a constraint
 * container. inflate creates the view tree, and bind casts the root to CardView before resolving
 * the three children in order. bind throws, naming the id, at the first child it cannot find. Only
 * after every lookup succeeds does it build the binding.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding for the {@code list_item_pet_member_center_discount} layout resource.
 */
public final class ListItemPetMemberCenterDiscountBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Not found by id: bind sets it to the root view itself, so it and rootView are the same
   * CardView.
   */
  @NonNull
  public final CardView cardRoot;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final ConstraintLayout discountContainer;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final ImageView imgDiscount;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final BaseTextView tvContent;

  /**
   * Takes the views as given without checking them; bind is the only path here that verifies each
   * child first.
   */
  public ListItemPetMemberCenterDiscountBinding(@NonNull CardView rootView,
      @NonNull CardView cardRoot, @NonNull ConstraintLayout discountContainer,
      @NonNull ImageView imgDiscount, @NonNull BaseTextView tvContent) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.discountContainer = discountContainer;
    this.imgDiscount = imgDiscount;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPetMemberCenterDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPetMemberCenterDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params come from the parent; the add below runs only
    // when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_pet_member_center_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPetMemberCenterDiscountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails at once with
      // ClassCastException, even when every child id is present.
      CardView cardRoot = (CardView) rootView;

      id = R.id.discount_container;
      ConstraintLayout discountContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.img_discount;
      ImageView imgDiscount = ViewBindings.findChildViewById(rootView, id);
      if (imgDiscount == null) {
        break missingId;
      }

      id = R.id.tv_content;
      BaseTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ListItemPetMemberCenterDiscountBinding((CardView) rootView, cardRoot,
          discountContainer, imgDiscount, tvContent);
    }
    // id holds the id of the lookup that returned null, such as R.id.img_discount when the
    // container was found but the image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
