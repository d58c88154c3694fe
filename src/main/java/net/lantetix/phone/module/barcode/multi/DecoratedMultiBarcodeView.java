/*
 * Wraps the library's decorated scanner so that it can scan for several QR codes at once. Each
 * constructor looks up the inner surface view and keeps it as a MultiBarcodeView. The multi-decode
 * calls are forwarded to that view, and a fresh MultiDecodeFactory is installed after intent
 * setup.
 */
package net.lantetix.phone.module.barcode.multi;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import net.lantetix.phone.R;

public class DecoratedMultiBarcodeView extends DecoratedBarcodeView {

    public final MultiBarcodeView multiBarcodeView;

    public DecoratedMultiBarcodeView(Context context) {
        super(context);
        // The layout inflated by the superclass must hold a MultiBarcodeView under this id,
        // because a view of any other type there fails this assignment with a ClassCastException.
        multiBarcodeView = findViewById(R.id.zxing_barcode_surface);
    }

    public DecoratedMultiBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        multiBarcodeView = findViewById(R.id.zxing_barcode_surface);
    }

    public DecoratedMultiBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        multiBarcodeView = findViewById(R.id.zxing_barcode_surface);
    }

    public void decodeMultiple(final IBarcodeCallback callback) {
        multiBarcodeView.decodeMultiple(callback);
    }

    @Override
    public void initializeFromIntent(Intent intent) {
        super.initializeFromIntent(intent);
        multiBarcodeView.setMultiDecodeFactory(new MultiDecodeFactory());
    }

    public void stopDecoding(){
        multiBarcodeView.stopDecoding();
    }
}
