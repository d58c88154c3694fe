/*
 * Wraps the app_widget_barcode layout so callers reach its image and card-number views as typed
 * fields instead of repeated lookups. The inflate overloads create the view tree and pass it to
 * bind, which finds each required child, fails fast if one is absent, and then calls the
 * constructor; getRoot hands back the top LinearLayout. Every field is final and set once, so a
 * binding describes one inflated tree for its whole life.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * A view binding class for the view resource {@code app_widget_barcode.xml}.
 */
@SuppressWarnings("all")
public final class AppWidgetBarcodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgBarcode;

  /**
   * Holds the same LinearLayout as rootView: bind casts the root instead of searching the children
   * for it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCardNumber;

  public AppWidgetBarcodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBarcode,
      @NonNull LinearLayout root, @NonNull TextView tvCardNumber) {
    this.rootView = rootView;
    this.imgBarcode = imgBarcode;
    this.root = root;
    this.tvCardNumber = tvCardNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is deferred to addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.app_widget_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetBarcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_barcode;
      ImageView imgBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcode == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_card_number;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      return new AppWidgetBarcodeBinding((LinearLayout) rootView, imgBarcode, root, tvCardNumber);
    }
    // Reached only through a break, while id still holds the lookup that returned null, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
