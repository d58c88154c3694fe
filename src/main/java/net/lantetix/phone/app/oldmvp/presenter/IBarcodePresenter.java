package net.lantetix.phone.app.oldmvp.presenter;

import net.lantetix.phone.module.InvoicePrizeChecker;
import net.lantetix.phone.module.ScanListener;
import net.lantetix.phone.module.barcode.BarcodeScanner;

/**
 * Call setScanner before any lifecycle or scan method, because BarcodePresenterImpl uses the
 * scanner without a null check.
 */
public interface IBarcodePresenter extends ILifecyclePresenter {

    /**
     * Set the barcode scanner to scan on.
     * @param scaner the scanner to be used.
     */
    void setScanner(BarcodeScanner scaner);

    /**
     * Set the result handler to check the scan result.
     * @param handler result handler to be used.
     */
    void setResultHandler(InvoicePrizeChecker handler);

    /**
     * Set the scan listener, e.g. for playing sound.
     * @param listener the listener to be used.
     */
    void setScanListener(ScanListener listener);

    /**
     * To notify permission results.
     * @param requestCode the request code to identify the request.
     * @param permissions the permissions when the result was requested.
     * @param grantResults the permission grant results.
     */
    void onPermissionResult(int requestCode, String permissions[], int[] grantResults);

    /**
     * To start scanning.
     */
    void startScan();

    /**
     * To stop scanning.
     */
    void stopScan();
}
