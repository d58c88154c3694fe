/*
 * Inflates the list_item_tarot_result layout and keeps typed references to its children: three
 * plain View dividers, an image, three text views and a nested footer binding. Control always ends
 * in bind, which runs its lookups in a fixed order from divider to tv_title. bind wraps the
 * footer_view child with ListItemButtonFooterBinding.bind and uses the root itself as
 * tarotContainer. The first lookup that returns null jumps out of the labeled block, so the thrown
 * message names only that id, even when several views are absent.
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

public final class ListItemTarotResultBinding implements ViewBinding {
  public final CardView root;

  @NonNull
  public final View divider;

  @NonNull
  public final View footerDividerBottom;

  @NonNull
  public final View footerDividerTop;

  @NonNull
  public final ListItemButtonFooterBinding footerView;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final CardView tarotContainer;

  @NonNull
  public final BaseTextView textSource;

  @NonNull
  public final BaseTextView tvSummary;

  @NonNull
  public final BaseTextView tvTitle;

  public ListItemTarotResultBinding(@NonNull CardView root, @NonNull View divider,
      @NonNull View footerDividerBottom, @NonNull View footerDividerTop,
      @NonNull ListItemButtonFooterBinding footerView, @NonNull ImageView imgCard,
      @NonNull CardView tarotContainer, @NonNull BaseTextView textSource,
      @NonNull BaseTextView tvSummary, @NonNull BaseTextView tvTitle) {
    this.root = root;
    this.divider = divider;
    this.footerDividerBottom = footerDividerBottom;
    this.footerDividerTop = footerDividerTop;
    this.footerView = footerView;
    this.imgCard = imgCard;
    this.tarotContainer = tarotContainer;
    this.textSource = textSource;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ListItemTarotResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes produce no layout params until some
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTarotResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding manually means bind always sees the inflated layout root.
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_tarot_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTarotResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.divider;
      // Dividers are typed as plain View, so any view class with this id passes the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer_divider_bottom;
      View footerDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (footerDividerBottom == null) {
        break missingId;
      }

      id = R.id.footer_divider_top;
      View footerDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (footerDividerTop == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // The nested binding is built as soon as footer_view is found. Any exception from it
      // therefore escapes before img_card and the later ids are checked.
      ListItemButtonFooterBinding binding_footerView = ListItemButtonFooterBinding.bind(footerView);

      id = R.id.img_card;
      // findChildViewById returns a generic type. A view with this id that is not an ImageView
      // fails with ClassCastException at this assignment, not with the missing-view error.
      ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast directly, so root and tarotContainer are the same
      // CardView.
      CardView tarotContainer = (CardView) rootView;

      id = R.id.text_source;
      BaseTextView textSource = ViewBindings.findChildViewById(rootView, id);
      if (textSource == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      BaseTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      BaseTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemTarotResultBinding((CardView) rootView, divider, footerDividerBottom,
          footerDividerTop, binding_footerView, imgCard, tarotContainer, textSource, tvSummary,
          tvTitle);
    }
    // Example: if divider and footer_divider_bottom exist but footer_divider_top does not, id
    // holds that third value and the message names footer_divider_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
