/*
 * Binds a card that frames a widget. The CardView root holds a ConstraintLayout, title and reload
 * texts, an icon ImageView, two dividers, and two ViewStubs that stay uninflated here. inflate
 * builds the layout and hands the root to bind. bind resolves each child by id, casts the root to
 * CardView for both rootView and rootCard, and reports the first missing id through a
 * NullPointerException.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemWidgetContainerBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * ViewStub.inflate replaces the stub in the view tree, so after inflating, this field still
   * refers to the detached stub. Keep the view returned by inflate to reach the real content.
   */
  @NonNull
  public final ViewStub container;

  @NonNull
  public final View footerDivider;

  /**
   * The same stub rule as container applies: once inflated, use the returned view, not this field.
   */
  @NonNull
  public final ViewStub footerView;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final ImageView iconBtn;

  @NonNull
  public final BaseTextView reloadText;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final BaseTextView title;

  /**
   * Assigns without checks; the non-null guarantee holds only for instances built by bind.
   */
  public ListItemWidgetContainerBinding(@NonNull CardView rootView, @NonNull ViewStub container,
      @NonNull View footerDivider, @NonNull ViewStub footerView, @NonNull View headerDivider,
      @NonNull ConstraintLayout headerView, @NonNull ImageView iconBtn,
      @NonNull BaseTextView reloadText, @NonNull CardView rootCard, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.footerDivider = footerDivider;
    this.footerView = footerView;
    this.headerDivider = headerDivider;
    this.headerView = headerView;
    this.iconBtn = iconBtn;
    this.reloadText = reloadText;
    this.rootCard = rootCard;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWidgetContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent provide layout params while bind still
    // gets the card root. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_widget_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetContainerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // id is updated before each search. If container, footer_divider and footer_view are present
    // but header_divider is missing, id holds header_divider at the break and the remaining
    // lookups never run.
    missingId: {
      id = R.id.container;
      // Only the stub itself is found here; nothing is inflated, so the stub must still be in the
      // tree when bind runs.
      ViewStub container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.footer_view;
      ViewStub footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.icon_btn;
      ImageView iconBtn = ViewBindings.findChildViewById(rootView, id);
      if (iconBtn == null) {
        break missingId;
      }

      id = R.id.reload_text;
      BaseTextView reloadText = ViewBindings.findChildViewById(rootView, id);
      if (reloadText == null) {
        break missingId;
      }

      // Runs only after seven lookups succeed. A root of another class throws ClassCastException
      // here rather than the missing-view error.
      CardView rootCard = (CardView) rootView;

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemWidgetContainerBinding((CardView) rootView, container, footerDivider,
          footerView, headerDivider, headerView, iconBtn, reloadText, rootCard, title);
    }
    // Maps the id that caused the break to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
