/*
 * Binds list_item_invoice_pad, a RelativeLayout holding one Button for a pad digit. inflate
 * creates the tree, optionally adds it to the parent, and passes it to bind. bind looks up the
 * button and throws with its resource name if the layout lacks it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ListItemInvoicePadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button invoicePadDigit;

  public ListItemInvoicePadBinding(@NonNull RelativeLayout rootView,
      @NonNull Button invoicePadDigit) {
    this.rootView = rootView;
    this.invoicePadDigit = invoicePadDigit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInvoicePadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInvoicePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_invoice_pad, parent, false);
    // The inflater was told not to attach, so adding is done here, and a true flag with a null
    // parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInvoicePadBinding bind(@NonNull View rootView) {
    // With a single lookup the id constant is used directly, so there is no labeled block or id
    // variable to carry it to the error.
    Button invoicePadDigit = ViewBindings.findChildViewById(rootView, R.id.invoice_pad_digit);
    if (invoicePadDigit == null) {
      String missingId = rootView.getResources().getResourceName(R.id.invoice_pad_digit);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The RelativeLayout cast comes after the lookup, so a wrong root type shows up as
    // ClassCastException only once the button has been found.
    return new ListItemInvoicePadBinding((RelativeLayout) rootView, invoicePadDigit);
  }
}
