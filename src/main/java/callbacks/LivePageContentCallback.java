package callbacks;

import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.SourceData;
import com.journeyapps.barcodescanner.camera.PreviewCallback;

import net.lantetix.phone.module.barcode.multi.MultiDecoderThread;

/**
 * Preview callback of a MultiDecoderThread: hands each camera frame, or the preview failure, to
 * the decoder thread's handler while the thread runs.
 */
public final class LivePageContentCallback implements PreviewCallback {
    public final MultiDecoderThread decoderThread;

    public LivePageContentCallback(MultiDecoderThread decoderThread) {
        this.decoderThread = decoderThread;
    }

    @Override
    public void onPreview(SourceData sourceData) {
        synchronized (decoderThread.LOCK) {
            if (decoderThread.running) {
                decoderThread.handler.obtainMessage(R.id.zxing_decode, sourceData).sendToTarget();
            }
        }
    }

    @Override
    public void onPreviewError(Exception e) {
        synchronized (decoderThread.LOCK) {
            if (decoderThread.running) {
                decoderThread.handler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }
}
