/*
 * Receives the QR codes decoded from one frame and the candidate points that the reader reported.
 */
package net.lantetix.phone.module.barcode.multi;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeResult;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public interface IBarcodeCallback {
    void barcodeResult(@NonNull ArrayList<BarcodeResult> barcodeResults);

    void possibleResultPoints(List<ResultPoint> resultPoints);
}
