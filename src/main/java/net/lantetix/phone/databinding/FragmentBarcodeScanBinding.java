/*
 * Binds the inflated fragment_barcode_scan layout to typed view references. inflate builds the
 * view tree and passes its root to bind, which looks up twelve descendant views by ID and stores
 * them with the root in final fields. bind either returns a fully populated binding or throws, so
 * every field of a returned instance is non-null. A caller can skip inflate and call bind directly
 * on a root it inflated itself, as long as that root is a LinearLayout containing all twelve IDs.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.module.barcode.multi.DecoratedMultiBarcodeView;

public final class FragmentBarcodeScanBinding implements ViewBinding {
  /**
   * The layout root: the same object that bind received and getRoot returns. It is not one of the
   * looked-up descendants.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DecoratedMultiBarcodeView barcodeScanner;

  @NonNull
  public final View contentBackground;

  @NonNull
  public final BaseTextView invoiceNumber;

  @NonNull
  public final BaseTextView invoiceRecord;

  @NonNull
  public final BaseTextView invoiceTerm;

  @NonNull
  public final BaseTextView launchSettings;

  @NonNull
  public final BaseTextView prizeResult;

  @NonNull
  public final BaseTextView rationaleText;

  @NonNull
  public final ConstraintLayout rationaleView;

  @NonNull
  public final BaseTextView scanHint;

  @NonNull
  public final BaseTextView scanLeftCode;

  @NonNull
  public final View scanResult;

  /**
   * Stores the references without checking them. Going through bind is what guarantees that each
   * one was actually found.
   */
  public FragmentBarcodeScanBinding(@NonNull LinearLayout rootView,
      @NonNull DecoratedMultiBarcodeView barcodeScanner, @NonNull View contentBackground,
      @NonNull BaseTextView invoiceNumber, @NonNull BaseTextView invoiceRecord,
      @NonNull BaseTextView invoiceTerm, @NonNull BaseTextView launchSettings,
      @NonNull BaseTextView prizeResult, @NonNull BaseTextView rationaleText,
      @NonNull ConstraintLayout rationaleView, @NonNull BaseTextView scanHint,
      @NonNull BaseTextView scanLeftCode, @NonNull View scanResult) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.contentBackground = contentBackground;
    this.invoiceNumber = invoiceNumber;
    this.invoiceRecord = invoiceRecord;
    this.invoiceTerm = invoiceTerm;
    this.launchSettings = launchSettings;
    this.prizeResult = prizeResult;
    this.rationaleText = rationaleText;
    this.rationaleView = rationaleView;
    this.scanHint = scanHint;
    this.scanLeftCode = scanLeftCode;
    this.scanResult = scanResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's layout params
    // for that parent type, and the returned view is the layout root rather than the parent.
    // Attaching is left to the step below.
    View root = inflater.inflate(R.layout.fragment_barcode_scan, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent. The root is
      // added before bind runs, and bind does not depend on it being attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarcodeScanBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this block, skipping the return and falling through to the
    // throw with id still holding the missing view's ID. Lookups run in a fixed order and stop at
    // the first miss. If both scan_hint and scan_result were absent, only scan_hint would be
    // reported.
    missingId: {
      id = R.id.barcode_scanner;
      // findChildViewById searches the root's descendants, not the root itself. It returns null
      // when nothing matches or when the root is not a ViewGroup.
      DecoratedMultiBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.content_background;
      View contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.invoice_number;
      BaseTextView invoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (invoiceNumber == null) {
        break missingId;
      }

      id = R.id.invoice_record;
      BaseTextView invoiceRecord = ViewBindings.findChildViewById(rootView, id);
      if (invoiceRecord == null) {
        break missingId;
      }

      id = R.id.invoice_term;
      BaseTextView invoiceTerm = ViewBindings.findChildViewById(rootView, id);
      if (invoiceTerm == null) {
        break missingId;
      }

      id = R.id.launch_settings;
      BaseTextView launchSettings = ViewBindings.findChildViewById(rootView, id);
      if (launchSettings == null) {
        break missingId;
      }

      id = R.id.prize_result;
      BaseTextView prizeResult = ViewBindings.findChildViewById(rootView, id);
      if (prizeResult == null) {
        break missingId;
      }

      id = R.id.rationale_text;
      BaseTextView rationaleText = ViewBindings.findChildViewById(rootView, id);
      if (rationaleText == null) {
        break missingId;
      }

      id = R.id.rationale_view;
      ConstraintLayout rationaleView = ViewBindings.findChildViewById(rootView, id);
      if (rationaleView == null) {
        break missingId;
      }

      id = R.id.scan_hint;
      BaseTextView scanHint = ViewBindings.findChildViewById(rootView, id);
      if (scanHint == null) {
        break missingId;
      }

      id = R.id.scan_left_code;
      BaseTextView scanLeftCode = ViewBindings.findChildViewById(rootView, id);
      if (scanLeftCode == null) {
        break missingId;
      }

      id = R.id.scan_result;
      View scanResult = ViewBindings.findChildViewById(rootView, id);
      if (scanResult == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentBarcodeScanBinding((LinearLayout) rootView, barcodeScanner,
          contentBackground, invoiceNumber, invoiceRecord, invoiceTerm, launchSettings, prizeResult,
          rationaleText, rationaleView, scanHint, scanLeftCode, scanResult);
    }
    // getResourceName turns the numeric ID into its package:id/name form, such as
    // package:id/scan_hint, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
