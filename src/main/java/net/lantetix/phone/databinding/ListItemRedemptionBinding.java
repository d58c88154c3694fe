/*
 * Binds a list-item layout with a RelativeLayout root holding a background image, a title text and
 * a due-date text. Inflating and binding follow one path: inflate builds the view and calls bind.
 * bind looks up the three children in order and stops at the first one missing. It casts the root
 * only when constructing the binding.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding for the {@code list_item_redemption} layout resource.
 */
public final class ListItemRedemptionBinding implements ViewBinding {
  /**
   * The root returned by getRoot, obtained by casting the bound view to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final ImageView background;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final BaseTextView dueDate;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final BaseTextView redemptionItemTitle;

  /**
   * The two text views share one type, so swapping the dueDate and redemptionItemTitle arguments
   * would compile yet bind them to the wrong fields.
   */
  public ListItemRedemptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
      @NonNull BaseTextView dueDate, @NonNull BaseTextView redemptionItemTitle) {
    this.rootView = rootView;
    this.background = background;
    this.dueDate = dueDate;
    this.redemptionItemTitle = redemptionItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view joins the parent in the lines below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_redemption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRedemptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order background, due date, title; with several missing, the earliest
      // in this order is the one reported.
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.due_date;
      BaseTextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.redemption_item_title;
      BaseTextView redemptionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (redemptionItemTitle == null) {
        break missingId;
      }

      // The root cast happens after the lookups, so a wrong root type with all children present
      // fails here with ClassCastException.
      return new ListItemRedemptionBinding((RelativeLayout) rootView, background, dueDate,
          redemptionItemTitle);
    }
    // For example, if only the title is missing, id ends at R.id.redemption_item_title and the
    // exception message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
