/*
 * Binds the pet barcode view layout: a ConstraintLayout root with two guidelines, a close image, a
 * pin-widget button, the barcode image and a vertical text view for the card number. inflate turns
 * the layout resource into views and hands the root to bind. bind looks up all six children by id
 * in a fixed order and returns a binding only when every one is found. The binding just stores the
 * view references; filling in the barcode image or the number text is left to the caller.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.VerticalTextView;

public final class PetBarcodeViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Guidelines are invisible positioning helpers in ConstraintLayout, but they still have ids and
   * are required here, so removing either one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline barcodeLeft;

  @NonNull
  public final Guideline barcodeRight;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnPinWidget;

  @NonNull
  public final ImageView imgBarcode;

  @NonNull
  public final VerticalTextView tvCardNumber;

  public PetBarcodeViewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline barcodeLeft,
      @NonNull Guideline barcodeRight, @NonNull ImageView btnClose, @NonNull Button btnPinWidget,
      @NonNull ImageView imgBarcode, @NonNull VerticalTextView tvCardNumber) {
    this.rootView = rootView;
    this.barcodeLeft = barcodeLeft;
    this.barcodeRight = barcodeRight;
    this.btnClose = btnClose;
    this.btnPinWidget = btnPinWidget;
    this.imgBarcode = imgBarcode;
    this.tvCardNumber = tvCardNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetBarcodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetBarcodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root without attaching it. The attach step below
    // is separate and dereferences parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pet_barcode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetBarcodeViewBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the resource id that was not found.
    int id;
    // Lookups follow field order, so with both btn_close and img_barcode absent, the exception
    // names btn_close, the earlier of the two.
    missingId: {
      id = R.id.barcode_left;
      Guideline barcodeLeft = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLeft == null) {
        break missingId;
      }

      id = R.id.barcode_right;
      Guideline barcodeRight = ViewBindings.findChildViewById(rootView, id);
      if (barcodeRight == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_pin_widget;
      Button btnPinWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnPinWidget == null) {
        break missingId;
      }

      id = R.id.img_barcode;
      ImageView imgBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcode == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      VerticalTextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      // rootView is cast rather than searched because it is the layout root itself.
      return new PetBarcodeViewBinding((ConstraintLayout) rootView, barcodeLeft, barcodeRight,
          btnClose, btnPinWidget, imgBarcode, tvCardNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
