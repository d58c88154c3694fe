/*
 * Binds the invoice prize widget: a ConstraintLayout holding a prize icon, a term dropdown, the
 * super prize name and number, a divider and three rows that each carry their own
 * TableRowInvoiceBinding. Callers reach a row's inner views through that nested binding rather
 * than through this class. inflate creates the layout detached, optionally adds it to the parent,
 * and then calls bind, which walks nine ids in order and stops with an exception at the first one
 * not found. Each row's nested binding is built as soon as its view is found, before the next id
 * is tried.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class LayoutInvoiceWidgetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View additionalSixPrizeDivider;

  /**
   * Nested binding whose root is the view found under additional_six_prize_row; the other two row
   * fields work the same way.
   */
  @NonNull
  public final TableRowInvoiceBinding additionalSixPrizeRow;

  @NonNull
  public final TableRowInvoiceBinding normalPrizeRow;

  @NonNull
  public final ImageView prizeIcon;

  @NonNull
  public final BaseTextView prizeTermDropdown;

  @NonNull
  public final TableRowInvoiceBinding specialPrizeRow;

  @NonNull
  public final RelativeLayout superPrizeContainer;

  @NonNull
  public final BaseTextView superPrizeName;

  @NonNull
  public final BaseTextView superPrizeNumber;

  /**
   * Keeps the arguments as given and performs no lookups, so bind is the path that ensures every
   * view exists.
   */
  public LayoutInvoiceWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View additionalSixPrizeDivider,
      @NonNull TableRowInvoiceBinding additionalSixPrizeRow,
      @NonNull TableRowInvoiceBinding normalPrizeRow, @NonNull ImageView prizeIcon,
      @NonNull BaseTextView prizeTermDropdown, @NonNull TableRowInvoiceBinding specialPrizeRow,
      @NonNull RelativeLayout superPrizeContainer, @NonNull BaseTextView superPrizeName,
      @NonNull BaseTextView superPrizeNumber) {
    this.rootView = rootView;
    this.additionalSixPrizeDivider = additionalSixPrizeDivider;
    this.additionalSixPrizeRow = additionalSixPrizeRow;
    this.normalPrizeRow = normalPrizeRow;
    this.prizeIcon = prizeIcon;
    this.prizeTermDropdown = prizeTermDropdown;
    this.specialPrizeRow = specialPrizeRow;
    this.superPrizeContainer = superPrizeContainer;
    this.superPrizeName = superPrizeName;
    this.superPrizeNumber = superPrizeNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInvoiceWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInvoiceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout's own root; attaching, when
    // requested, happens separately on the next lines.
    View root = inflater.inflate(R.layout.layout_invoice_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInvoiceWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.additional_six_prize_divider;
      View additionalSixPrizeDivider = ViewBindings.findChildViewById(rootView, id);
      if (additionalSixPrizeDivider == null) {
        break missingId;
      }

      id = R.id.additional_six_prize_row;
      // Looked up as a plain View because only TableRowInvoiceBinding needs its inner structure;
      // the view is handed to that class's bind right after the null check.
      View additionalSixPrizeRow = ViewBindings.findChildViewById(rootView, id);
      if (additionalSixPrizeRow == null) {
        break missingId;
      }
      // Binding the row here means the nested bind runs before any later id is checked, and
      // anything it throws propagates instead of this method's own missing-id message.
      TableRowInvoiceBinding binding_additionalSixPrizeRow = TableRowInvoiceBinding.bind(additionalSixPrizeRow);

      id = R.id.normal_prize_row;
      View normalPrizeRow = ViewBindings.findChildViewById(rootView, id);
      if (normalPrizeRow == null) {
        break missingId;
      }
      TableRowInvoiceBinding binding_normalPrizeRow = TableRowInvoiceBinding.bind(normalPrizeRow);

      id = R.id.prize_icon;
      ImageView prizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (prizeIcon == null) {
        break missingId;
      }

      id = R.id.prize_term_dropdown;
      BaseTextView prizeTermDropdown = ViewBindings.findChildViewById(rootView, id);
      if (prizeTermDropdown == null) {
        break missingId;
      }

      id = R.id.special_prize_row;
      View specialPrizeRow = ViewBindings.findChildViewById(rootView, id);
      if (specialPrizeRow == null) {
        break missingId;
      }
      TableRowInvoiceBinding binding_specialPrizeRow = TableRowInvoiceBinding.bind(specialPrizeRow);

      id = R.id.super_prize_container;
      RelativeLayout superPrizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (superPrizeContainer == null) {
        break missingId;
      }

      id = R.id.super_prize_name;
      BaseTextView superPrizeName = ViewBindings.findChildViewById(rootView, id);
      if (superPrizeName == null) {
        break missingId;
      }

      id = R.id.super_prize_number;
      BaseTextView superPrizeNumber = ViewBindings.findChildViewById(rootView, id);
      if (superPrizeNumber == null) {
        break missingId;
      }

      // The root cast assumes the layout's root is a ConstraintLayout. The three row views are not
      // stored themselves; only their nested bindings are.
      return new LayoutInvoiceWidgetBinding((ConstraintLayout) rootView, additionalSixPrizeDivider,
          binding_additionalSixPrizeRow, binding_normalPrizeRow, prizeIcon, prizeTermDropdown,
          binding_specialPrizeRow, superPrizeContainer, superPrizeName, superPrizeNumber);
    }
    // id still names the lookup that failed, for example R.id.prize_icon when only that view is
    // absent, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
