/*
 * Handles two message kinds on the decoder thread. A frame message starts a decode, and a preview
 * failure only asks for the next frame, so each handled message keeps the preview loop going.
 * handleMessage returns true for every message, including what values it does not recognise.
 */
package callbacks;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.LuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.SourceData;

import java.util.ArrayList;

import net.lantetix.phone.module.barcode.multi.MultiDecoderThread;

/**
 * Runs on the decoder thread of a MultiDecoderThread: decodes every code in a frame, posts the
 * results (or the failure) and the possible result points to the result handler, then asks for
 * the next frame.
 */
public final class ActivityPermissionDelegate implements Handler.Callback {
    public final MultiDecoderThread decoderThread;

    public ActivityPermissionDelegate(MultiDecoderThread decoderThread) {
        this.decoderThread = decoderThread;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == R.id.zxing_decode) {
            decode((SourceData) message.obj);
        } else if (message.what == R.id.zxing_preview_failed) {
            decoderThread.requestNextPreview();
        }
        return true;
    }

    private void decode(SourceData sourceData) {
        LuminanceSource source = decoderThread.createSource(sourceData);
        // Without a luminance source the decoder is skipped, and results stays null, which is
        // reported below as a failure.
        Result[] results = source != null ? decoderThread.getDecoder().decode(source) : null;
        // The field is read once into a local so the check and the three sends all use the same
        // handler.
        Handler resultHandler = decoderThread.resultHandler;
        if (resultHandler != null) {
            // A null or empty results array sends decode_failed. Otherwise each Result is wrapped
            // with the frame's SourceData, so three codes in one frame become one message carrying
            // a list of three.
            if (results != null && results.length > 0) {
                ArrayList<BarcodeResult> barcodeResults = new ArrayList<>(results.length);
                for (Result result : results) {
                    barcodeResults.add(new BarcodeResult(result, sourceData));
                }
                Message.obtain(resultHandler, R.id.zxing_decode_succeeded, barcodeResults).sendToTarget();
            } else {
                Message.obtain(resultHandler, R.id.zxing_decode_failed).sendToTarget();
            }
            // Sent after the success or failure message to the same handler, so the receiver
            // handles the result points second.
            Message.obtain(resultHandler, R.id.zxing_possible_result_points,
                    decoderThread.getDecoder().getPossibleResultPoints()).sendToTarget();
        }
        // This runs even with no result handler, so the next frame is still requested.
        decoderThread.requestNextPreview();
    }
}
