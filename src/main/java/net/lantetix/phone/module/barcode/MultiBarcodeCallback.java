/*
 * Receives multi-code decode results for ActiveCaptureManager and forwards the whole list to its
 * result callback, unless the manager is actively paused.
 */
package net.lantetix.phone.module.barcode;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.phone.module.barcode.multi.IBarcodeCallback;

public final class MultiBarcodeCallback implements IBarcodeCallback {

    public final ActiveCaptureManager manager;

    public MultiBarcodeCallback(ActiveCaptureManager manager){
        super();
        this.manager = manager;
    }

    @Override
    public final void barcodeResult(ArrayList<BarcodeResult> result) {

        if (ActiveCaptureManager.isActivePause(manager)) {
            ActiveCaptureManager.log(manager);
            return;
        }

        // When no result callback is set, the results are dropped.
        if (ActiveCaptureManager.getResultCallback(manager) != null) {
            ActiveCaptureManager.getResultCallback(manager).onBarcodeResult(result);
        }

    }

    /**
     * Candidate points are ignored.
     */
    @Override
    public final void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

}
