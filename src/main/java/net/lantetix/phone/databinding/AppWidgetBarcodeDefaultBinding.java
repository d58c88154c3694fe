/*
 * Gives typed access to the app_widget_barcode_default layout, a LinearLayout root with two
 * required TextViews, tv_card_number and tv_login. inflate produces the tree and passes it to
 * bind, which casts the root, looks up both children in that order, and then either builds the
 * binding or throws naming the first view it could not find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * A view binding class for the view resource {@code app_widget_barcode_default.xml}.
 */
@SuppressWarnings("all")
public final class AppWidgetBarcodeDefaultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not found by id: it is rootView cast to LinearLayout, so both fields refer to one view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvLogin;

  public AppWidgetBarcodeDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull TextView tvCardNumber, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.root = root;
    this.tvCardNumber = tvCardNumber;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetBarcodeDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetBarcodeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_widget_barcode_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetBarcodeDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type fails with
      // ClassCastException rather than with the missing-view error.
      LinearLayout root = (LinearLayout) rootView;
      id = R.id.tv_card_number;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      return new AppWidgetBarcodeDefaultBinding((LinearLayout) rootView, root, tvCardNumber,
          tvLogin);
    }
    // Example: if tv_card_number is present but tv_login is absent, id was last set to tv_login,
    // and its resource name in package:id/entry form ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
