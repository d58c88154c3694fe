/*
 * Binds the invoice screen's layout to typed references for its RelativeLayout root and four
 * children. These are a frame, an AHBottomNavigation bar, a shadow view and a warning page.
 * inflate loads the layout and hands the root to bind. bind finds the children by id in a fixed
 * order, builds the object, or throws naming the first child not found.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;

public final class FragmentInvoiceFrameBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout invoiceFrame;

  @NonNull
  public final AHBottomNavigation invoiceShortcutBar;

  /**
   * Typed as plain View, so the shortcut_shadow lookup accepts any view class and only checks that
   * the view is present.
   */
  @NonNull
  public final View shortcutShadow;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentInvoiceFrameBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout invoiceFrame, @NonNull AHBottomNavigation invoiceShortcutBar,
      @NonNull View shortcutShadow, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.invoiceFrame = invoiceFrame;
    this.invoiceShortcutBar = invoiceShortcutBar;
    this.shortcutShadow = shortcutShadow;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvoiceFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the false flag leaves attaching to the check below,
    // so bind gets the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_invoice_frame, parent, false);
    // attachToParent assumes a non-null parent, since addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceFrameBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its id.
    int id;
    // Every failed lookup leaves this block with id still set to the id that was not found. For
    // example, a layout with no invoice_frame stops at the first check and reports invoice_frame.
    missingId: {
      id = R.id.invoice_frame;
      FrameLayout invoiceFrame = ViewBindings.findChildViewById(rootView, id);
      if (invoiceFrame == null) {
        break missingId;
      }

      id = R.id.invoice_shortcut_bar;
      AHBottomNavigation invoiceShortcutBar = ViewBindings.findChildViewById(rootView, id);
      if (invoiceShortcutBar == null) {
        break missingId;
      }

      id = R.id.shortcut_shadow;
      View shortcutShadow = ViewBindings.findChildViewById(rootView, id);
      if (shortcutShadow == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException for any other root type, and this
      // happens only after all four lookups succeed.
      return new FragmentInvoiceFrameBinding((RelativeLayout) rootView, invoiceFrame,
          invoiceShortcutBar, shortcutShadow, warningPage);
    }
    // getResourceName turns the id into a readable resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
