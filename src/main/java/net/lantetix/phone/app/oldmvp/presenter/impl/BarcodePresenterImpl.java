/*
 * Connects a BarcodeScanner to a BarcodeView to check scanned invoices for prizes. The scanner
 * passes each batch of decoded barcodes to scanCallback, which picks the first non-empty result
 * that passes the format checks. That text is parsed into an invoice number, year and month and
 * checked by the InvoicePrizeChecker. The prize type then decides the sound, whether decoding
 * pauses and what the view shows. setScanner must be called before any lifecycle or scan method,
 * because they use scanner without a null check, and setResultHandler must be called before a
 * result is handled.
 */
package net.lantetix.phone.app.oldmvp.presenter.impl;

import android.os.Handler;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;

import net.lantetix.module.base.utils.Logger;
import net.lantetix.phone.R;
import net.lantetix.phone.app.oldmvp.presenter.IBarcodePresenter;
import net.lantetix.phone.module.InvoicePrizeChecker;
import net.lantetix.phone.module.ScanListener;
import net.lantetix.phone.module.barcode.BarcodeScanner;
import net.lantetix.phone.widget.etview.BarcodeView;

public class BarcodePresenterImpl implements IBarcodePresenter {

    private static final String TAG = "BarcodePresenterImpl";

    /**
     * Starts true so the first result is checked; handleScanResult clears it after each check and
     * enableScanRunnable sets it back 1000 ms later.
     */
    private boolean scanEnabled = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this presenter, so the
     * re-enable runnable runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable enableScanRunnable = new Runnable() {
        @Override
        public void run() {
            scanEnabled = true;
        }
    };

    private BarcodeView view;
    private InvoicePrizeChecker resultHandler;
    private BarcodeScanner scanner;
    private ScanListener scanListener;

    public BarcodePresenterImpl(BarcodeView view) {
        this.view = view;
    }

    @Override
    public void setResultHandler(InvoicePrizeChecker handler) {
        this.resultHandler = handler;
    }

    @Override
    public void setScanner(BarcodeScanner scaner) {
        this.scanner = scaner;
        // scanCallback is an instance field initializer, so it is already non-null when the
        // constructor finishes and a scanner is set.
        this.scanner.setCallback(scanCallback);
    }

    @Override
    public void setScanListener(ScanListener listener) {
        scanListener = listener;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        scanner.resume();
    }

    @Override
    public void onPause() {
        scanner.pause();
        // Besides pausing the camera, pausing also stops the scan listener, for example a sound
        // that is still playing.
        if (scanListener != null) {
            scanListener.stop();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        scanner.destroy();
    }

    @Override
    public void onPermissionResult(int requestCode, String permissions[], int[] grantResults) {
        scanner.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void startScan() {
        scanner.start();
    }

    @Override
    public void stopScan() {
        scanner.stop();
    }

    /**
     * Only QR codes are checked; every other format passes. A QR text fails if it starts with
     * "**", is shorter than 77 characters, does not start with two letters, or has a non-digit in
     * characters 2 to 16. Because the length check comes first, charAt and substring(2, 17) stay
     * in range.
     */
    private boolean isValidResult(BarcodeFormat format, String resultStr) {
        if (format == BarcodeFormat.QR_CODE) {
            if (resultStr.startsWith("**")) {
                return false;
            } else if (resultStr.length() < 77) {
                return false;
            } else {
                if (!Character.isLetter(resultStr.charAt(0)) || !Character.isLetter(resultStr.charAt(1))) {
                    return false;
                } else if (!TextUtils.isDigitsOnly(resultStr.substring(2, 17))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads characters 0-9 as the number, 10-12 as the year and 13-14 as the month; for example
     * "AB12345678" + "112" + "05..." gives year 112 and month 5. Text that is too short or not
     * numeric there gives null through the caught exception.
     */
    private InvoicePrizeChecker.InvoiceNumber parseResult(String resultStr) {
        InvoicePrizeChecker.InvoiceNumber invoiceNumber = null;

        if (TextUtils.isEmpty(resultStr)) {
            return null;
        }

        try {
            invoiceNumber = new InvoicePrizeChecker.InvoiceNumber();

            invoiceNumber.setNumber(resultStr.substring(0, 10));
            invoiceNumber.setYear(Integer.valueOf(resultStr.substring(10, 13)));
            invoiceNumber.setMonth(Integer.valueOf(resultStr.substring(13, 15)));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            invoiceNumber = null;
        }

        return invoiceNumber;
    }

    private BarcodeScanner.ScanResultCallback scanCallback = new BarcodeScanner.ScanResultCallback() {
        @Override
        public boolean onResult(ArrayList<BarcodeResult> results) {
            // Walks the batch in order. Empty texts are skipped but noted, and the first valid
            // result ends the loop. Invalid non-empty texts are rejected without any message.
            BarcodeResult parcelableResult = null;
            boolean skippedEmpty = false;

            for (BarcodeResult result : results) {
                String resultStr = result.getText();
                Logger.debug(TAG, "result: ", resultStr);

                if (TextUtils.isEmpty(resultStr)) {
                    skippedEmpty = true;
                    continue;
                }

                if (isValidResult(result.getBarcodeFormat(), resultStr)) {
                    parcelableResult = result;
                    break;
                }
            }

            if (parcelableResult == null) {
                // The not-found message appears only when at least one empty text was seen and no
                // result was valid.
                if (skippedEmpty) {
                    view.showNotFound();
                }
                return false;
            }

            // Returns true once a result is handed over, even if parsing then fails or the
            // throttle drops it.
            handleScanResult(parcelableResult);

            return true;
        }
    };

    private void handleScanResult(BarcodeResult result) {
        InvoicePrizeChecker.InvoiceNumber number = parseResult(result.getText());
        if (number == null) {
            Logger.warn(TAG, "[updateResult] failed to parse scan result: ", result.getText());
            return;
        }

        // While scanEnabled is false, a parsed result is dropped without feedback.
        if (scanEnabled) {
            InvoicePrizeChecker.Prize prize = resultHandler.check(number);
            InvoicePrizeChecker.PrizeType type = prize.getType();
            // A no-prize result leaves decoding running. Expired, not-announced and winning
            // results pause decoding and overlay the result.
            if (type == InvoicePrizeChecker.PrizeType.None) {
                playBeep(R.raw.zxing_beep);
                view.showNoPrize(number);
            } else if (type == InvoicePrizeChecker.PrizeType.Expired) {
                playBeep(R.raw.zxing_beep);
                scanner.pauseDecoding();
                scanner.showResult(result);
                view.showExpired(number);
            } else if (type == InvoicePrizeChecker.PrizeType.NotAnnounced) {
                playBeep(R.raw.zxing_beep);
                scanner.pauseDecoding();
                scanner.showResult(result);
                view.showNotAnnounced(number);
            } else {
                playBeep(R.raw.sound);
                scanner.pauseDecoding();
                scanner.showResult(result);
                view.showPrize(number, prize);
            }

            view.showInvoiceNumber(number);

            view.showRedeemPeriod(resultHandler.getRedeemStart(), resultHandler.getRedeemEnd());

            // Throttles checks: a result handled at t=0 blocks every result until the runnable
            // runs at about t=1000 ms.
            scanEnabled = false;
            handler.postDelayed(enableScanRunnable, 1000);
        }
    }

    /**
     * Does nothing when no scan listener is set.
     */
    private void playBeep(int soundResId) {
        if (scanListener != null) {
            scanListener.playSound(soundResId);
        }
    }
}
