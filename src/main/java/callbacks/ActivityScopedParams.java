package callbacks;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.phone.module.barcode.multi.IBarcodeCallback;
import net.lantetix.phone.module.barcode.multi.MultiBarcodeView;

/**
 * Result handler of a MultiBarcodeView, on the main thread: passes the decoded codes and the
 * possible result points of each frame to the view's callback while it is decoding.
 */
public final class ActivityScopedParams implements Handler.Callback {
    public final MultiBarcodeView view;

    public ActivityScopedParams(MultiBarcodeView view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message message) {
        IBarcodeCallback callback = view.callback;
        if (message.what == R.id.zxing_decode_succeeded) {
            if (callback != null && view.decoding && message.obj != null) {
                callback.barcodeResult((ArrayList<BarcodeResult>) message.obj);
            }
            return true;
        } else if (message.what == R.id.zxing_decode_failed) {
            return true;
        } else if (message.what == R.id.zxing_possible_result_points) {
            if (callback != null && view.decoding) {
                callback.possibleResultPoints((List<ResultPoint>) message.obj);
            }
            return true;
        }
        return false;
    }
}
