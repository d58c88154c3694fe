/*
 * Binds the list_item_card_image layout, a CardView root that holds an IndicatorImage and a
 * ConstraintLayout looked up by id. bind looks up cover, then root_item, stopping at the first one
 * missing and reporting its name. rootCard is the root itself. inflate builds the tree and
 * delegates to bind.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.IndicatorImage;

/**
 * Wrapper for the XML layout file of R.layout.list_item_card_image
 */
public final class ListItemCardImageBinding implements ViewBinding {
  public final CardView rootView;

  @NonNull public final IndicatorImage cover;

  /**
   * Same object as rootView, typed as CardView.
   */
  @NonNull public final CardView rootCard;

  @NonNull public final ConstraintLayout rootItem;

  public ListItemCardImageBinding(@NonNull CardView rootView, @NonNull IndicatorImage cover,
      @NonNull CardView rootCard, @NonNull ConstraintLayout rootItem) {
    this.rootView = rootView;
    this.cover = cover;
    this.rootCard = rootCard;
    this.rootItem = rootItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCardImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_card_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCardImageBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.cover;
      IndicatorImage cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      CardView rootCard = (CardView) rootView;

      id = R.id.root_item;
      // Searched below the root rather than inside cover, so root_item is found wherever it sits
      // under the card.
      ConstraintLayout rootItem = ViewBindings.findChildViewById(rootView, id);
      if (rootItem == null) {
        break missingId;
      }

      return new ListItemCardImageBinding((CardView) rootView, cover, rootCard, rootItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout that has cover but lacks root_item throws with the name of root_item,
    // because cover's id was overwritten before the second lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
