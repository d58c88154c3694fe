/*
 * Adapts the library's single-result callback for ActiveCaptureManager. Each result is checked
 * against the manager's pause flag and for null or missing text, then wrapped in a one-element
 * list so the result callback receives the same list type as in multi mode.
 */
package net.lantetix.phone.module.barcode;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;
import java.util.List;

public final class SingleBarcodeCallback implements BarcodeCallback{

    public final ActiveCaptureManager manager;

    public SingleBarcodeCallback(ActiveCaptureManager manager){
        super();
        this.manager = manager;
    }

    @Override
    public final void barcodeResult(BarcodeResult barcodeResult) {

        if (ActiveCaptureManager.isActivePause(manager)) {
            ActiveCaptureManager.log(manager);
            return;
        }


        // Results without decoded text are dropped before they reach the callback.
        if (barcodeResult == null) {
            return;
        }

        if (barcodeResult.getText() == null) {
            return;
        }

        ActiveCaptureManager.log(manager);

        if (ActiveCaptureManager.getResultCallback(manager) != null) {
            // Capacity 1 matches the single wrapped result.
            ArrayList<BarcodeResult> resultList = new ArrayList<BarcodeResult>(1);
            resultList.add(barcodeResult);

            ActiveCaptureManager.getResultCallback(manager).onBarcodeResult(resultList);
        }
    }

    @Override
    public final void possibleResultPoints(List<ResultPoint> list) {

    }
}
