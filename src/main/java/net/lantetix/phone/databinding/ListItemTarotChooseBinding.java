/*
 * Inflates the list_item_tarot_choose layout and keeps typed references to its children in final
 * fields, so callers need no id lookups of their own. Both inflate overloads end in bind. bind
 * finds each required child by id, wraps the card_container child in a nested
 * ListItemTarotCardsBinding, and builds the instance through the constructor. A missing child
 * stops construction with an exception naming its id. The root must be a CardView, and
 * tarotContainer refers to that same root object.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemTarotChooseBinding implements ViewBinding {
  public final CardView root;

  @NonNull
  public final ListItemTarotCardsBinding cardContainer;

  @NonNull
  public final CardView tarotContainer;

  @NonNull
  public final BaseTextView tvDesc;

  @NonNull
  public final BaseTextView tvPicker;

  @NonNull
  public final BaseTextView tvTitle;

  public ListItemTarotChooseBinding(@NonNull CardView root,
      @NonNull ListItemTarotCardsBinding cardContainer, @NonNull CardView tarotContainer,
      @NonNull BaseTextView tvDesc, @NonNull BaseTextView tvPicker, @NonNull BaseTextView tvTitle) {
    this.root = root;
    this.cardContainer = cardContainer;
    this.tarotContainer = tarotContainer;
    this.tvDesc = tvDesc;
    this.tvPicker = tvPicker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ListItemTarotChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_* attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTarotChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and adds the view itself afterwards, so bind receives the layout root
    // rather than the parent. A true attachToParent needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.list_item_tarot_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTarotChooseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.card_container;
      View cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates as is, rather than becoming the missing-view
      // message.
      ListItemTarotCardsBinding binding_cardContainer = ListItemTarotCardsBinding.bind(cardContainer);

      // The root is cast only after card_container is found. A non-CardView root therefore throws
      // ClassCastException only once that lookup has passed.
      CardView tarotContainer = (CardView) rootView;

      id = R.id.tv_desc;
      BaseTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_picker;
      BaseTextView tvPicker = ViewBindings.findChildViewById(rootView, id);
      if (tvPicker == null) {
        break missingId;
      }

      id = R.id.tv_title;
      BaseTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemTarotChooseBinding((CardView) rootView, binding_cardContainer,
          tarotContainer, tvDesc, tvPicker, tvTitle);
    }
    // Example: if card_container and tv_desc are found but tv_picker is not, id still holds
    // R.id.tv_picker and the message gives its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
