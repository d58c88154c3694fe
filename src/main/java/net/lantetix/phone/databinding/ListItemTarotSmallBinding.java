/*
 * Inflates the list_item_tarot_small layout, whose root is a ConstraintLayout, and exposes a
 * background view, a nested card binding, and the root again as container. bind looks up
 * card_background and then card_container, and wraps the latter with
 * ListItemTarotCardsBinding.bind. It throws with the first id it cannot find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ListItemTarotSmallBinding implements ViewBinding {
  /**
   * Same object as container, so changes made through either field act on one view.
   */
  public final ConstraintLayout root;

  @NonNull
  public final View cardBackground;

  @NonNull
  public final ListItemTarotCardsBinding cardContainer;

  @NonNull
  public final ConstraintLayout container;

  public ListItemTarotSmallBinding(@NonNull ConstraintLayout root, @NonNull View cardBackground,
      @NonNull ListItemTarotCardsBinding cardContainer, @NonNull ConstraintLayout container) {
    this.root = root;
    this.cardBackground = cardBackground;
    this.cardContainer = cardContainer;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemTarotSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTarotSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached by addView below when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_tarot_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTarotSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.card_background;
      // Typed as plain View, so this lookup accepts any view class carrying the id.
      View cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.card_container;
      View cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }
      // Exceptions thrown by the nested bind pass through unchanged rather than producing the
      // missing-view message.
      ListItemTarotCardsBinding binding_cardContainer = ListItemTarotCardsBinding.bind(cardContainer);

      // The root must be a ConstraintLayout. This cast is reached only after both lookups succeed,
      // and otherwise throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ListItemTarotSmallBinding((ConstraintLayout) rootView, cardBackground,
          binding_cardContainer, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
