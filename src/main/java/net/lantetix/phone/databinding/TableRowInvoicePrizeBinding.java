/*
 * Binds the table_row_invoice_prize layout, a TableRow holding three BaseTextViews for a prize's
 * amount, description and name. inflate passes its root to bind. bind looks them up in the order
 * prize_amount, prize_description, prize_name, stopping at the first one absent and throwing with
 * that id's resource name. When all three are found, it returns a binding with the root cast to
 * TableRow.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * Use this class to access <code>table_row_invoice_prize</code> layout resource
 * as view binding.
 *
 * <pre>
 *     final TableRowInvoicePrizeBinding binding = TableRowInvoicePrizeBinding.inflate(LayoutInflater.from(context));
 * </pre>
 *
 * @see ViewBinding
 */
public final class TableRowInvoicePrizeBinding implements ViewBinding {

  @NonNull
  public final TableRow rootView;

  @NonNull
  public final BaseTextView prizeAmount;

  @NonNull
  public final BaseTextView prizeDescription;

  @NonNull
  public final BaseTextView prizeName;

  @NonNull
  public static TableRowInvoicePrizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row without a parent, so it is unattached and has no table layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableRowInvoicePrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the TableRow. The parent only provides layout
    // params, and attaching happens below if requested.
    View root = inflater.inflate(R.layout.table_row_invoice_prize, parent, false);
    // A null parent here makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableRowInvoicePrizeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.prize_amount;
      BaseTextView prizeAmount = ViewBindings.findChildViewById(rootView, id);
      if (prizeAmount == null) {
        break missingId;
      }

      id = R.id.prize_description;
      BaseTextView prizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (prizeDescription == null) {
        break missingId;
      }

      id = R.id.prize_name;
      // Example: if amount and description exist but prize_name does not, the first two lookups
      // pass, id becomes R.id.prize_name, and the break leads to an error naming prize_name.
      BaseTextView prizeName = ViewBindings.findChildViewById(rootView, id);
      if (prizeName == null) {
        break missingId;
      }

      // The root is cast, not looked up. A non-TableRow root throws ClassCastException here.
      return new TableRowInvoicePrizeBinding((TableRow) rootView, prizeAmount, prizeDescription,
          prizeName);
    }
    // getResourceName converts the numeric id into its package:id/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public TableRowInvoicePrizeBinding(@NonNull TableRow rootView,
      @NonNull BaseTextView prizeAmount, @NonNull BaseTextView prizeDescription,
      @NonNull BaseTextView prizeName) {
    this.rootView = rootView;
    this.prizeAmount = prizeAmount;
    this.prizeDescription = prizeDescription;
    this.prizeName = prizeName;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }
}
