/*
 * Binds a merge layout that puts three views into a caller's parent: a MultiBarcodeView surface, a
 * BaseTextView status view and a CustomViewfinderView. inflate attaches the merged children to
 * parent and binds parent, so root is that parent. bind fetches the three children in a fixed
 * order and throws on the first one that is absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.module.barcode.CustomViewfinderView;
import net.lantetix.phone.module.barcode.multi.MultiBarcodeView;

/**
 * A view binding class for the merge: <code>R.layout.layout_barcode_scanner</code>
 */
public final class LayoutBarcodeScannerBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final MultiBarcodeView zxingBarcodeSurface;

  @NonNull
  public final BaseTextView zxingStatusView;

  @NonNull
  public final CustomViewfinderView zxingViewfinderView;

  public LayoutBarcodeScannerBinding(@NonNull View root,
      @NonNull MultiBarcodeView zxingBarcodeSurface, @NonNull BaseTextView zxingStatusView,
      @NonNull CustomViewfinderView zxingViewfinderView) {
    this.root = root;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingStatusView = zxingStatusView;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBarcodeScannerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the message always names the first missing view. If the
    // surface is found and zxing_status_view is absent, the message names zxing_status_view and
    // the viewfinder is never checked.
    missingId: {
      id = R.id.zxing_barcode_surface;
      MultiBarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_status_view;
      BaseTextView zxingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (zxingStatusView == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      CustomViewfinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      return new LayoutBarcodeScannerBinding(rootView, zxingBarcodeSurface, zxingStatusView,
          zxingViewfinderView);
    }
    // getResourceName returns the full name in the form package:type/entry, so the exception shows
    // exactly which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The children of the merge root are added directly to parent here, which is why parent, not a
    // newly created view, is passed to bind.
    inflater.inflate(R.layout.layout_barcode_scanner, parent);
    return bind(parent);
  }
}
