/*
 * Binds the table_row_invoice layout, a TableRow whose children include a prize number text and a
 * nested TableLayout. inflate passes its root to bind. bind resolves prize_number, then
 * table_invoice_prize, and throws on the first one missing. Otherwise it returns a binding with
 * the root cast to TableRow.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * Use this class to access <code>table_row_invoice</code> layout resource
 * as view binding.
 *
 * <pre>
 *     final TableRowInvoiceBinding binding = TableRowInvoiceBinding.inflate(LayoutInflater.from(context));
 * </pre>
 *
 * @see ViewBinding
 */
public final class TableRowInvoiceBinding implements ViewBinding {

  @NonNull
  public final TableRow rootView;

  @NonNull
  public final BaseTextView prizeNumber;

  @NonNull
  public final TableLayout tableInvoicePrize;

  @NonNull
  public static TableRowInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the TableRow is created unattached and gets no layout params from a table.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableRowInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent resolves the row's layout attributes against that parent's LayoutParams
    // type without attaching it. inflate then still returns the TableRow for bind.
    View root = inflater.inflate(R.layout.table_row_invoice, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableRowInvoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id set, so only the first missing view is reported.
    missingId: {
      id = R.id.prize_number;
      BaseTextView prizeNumber = ViewBindings.findChildViewById(rootView, id);
      if (prizeNumber == null) {
        break missingId;
      }

      id = R.id.table_invoice_prize;
      // findChildViewById searches all descendants of the row, so the nested TableLayout is found
      // even when it is not a direct child.
      TableLayout tableInvoicePrize = ViewBindings.findChildViewById(rootView, id);
      if (tableInvoicePrize == null) {
        break missingId;
      }

      // A root that is not a TableRow throws ClassCastException after both lookups succeed.
      return new TableRowInvoiceBinding((TableRow) rootView, prizeNumber, tableInvoicePrize);
    }
    // If prize_number is absent, the table lookup is skipped and the message names prize_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public TableRowInvoiceBinding(@NonNull TableRow rootView, @NonNull BaseTextView prizeNumber,
      @NonNull TableLayout tableInvoicePrize) {
    this.rootView = rootView;
    this.prizeNumber = prizeNumber;
    this.tableInvoicePrize = tableInvoicePrize;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }
}
