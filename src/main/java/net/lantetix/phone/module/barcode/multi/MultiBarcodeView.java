/*
 * Runs continuous multi-QR decoding on top of the library's BarcodeView. decodeMultiple stores the
 * callback and sets the decoding flag. The decoder thread is rebuilt whenever that flag is set and
 * the preview is active, so a request made before the preview starts takes effect in
 * previewStarted. pause and stopDecoding both tear the thread down, but only stopDecoding clears
 * the flag, so decoding resumes after the next preview start.
 */
package net.lantetix.phone.module.barcode.multi;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.google.zxing.DecodeHintType;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.Util;

import callbacks.ActivityScopedParams;

import java.util.HashMap;
import java.util.Map;

public class MultiBarcodeView extends BarcodeView {

    public MultiDecoderThread decoderThread;
    public IBarcodeCallback callback;
    /**
     * The decoder thread posts its results to this handler, which is bound to the looper of the
     * thread that constructs the view. Its messages are handled by an ActivityScopedParams built
     * with this view.
     */
    public final Handler handler = new Handler(new ActivityScopedParams(this));
    public MultiDecodeFactory decodeFactory;
    public boolean decoding;

    public MultiBarcodeView(Context context) {
        super(context);
    }

    public MultiBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void decodeMultiple(IBarcodeCallback callback) {
        this.decoding = true;
        this.callback = callback;
        restartDecoderThread();
    }

    public final MultiDecoder buildDecoder() {
        if (this.decodeFactory == null) {
            this.decodeFactory = new MultiDecodeFactory();
        }

        // Create the resultPointCallback
        final MultiResultPointCallback resultPointCallback = new MultiResultPointCallback();
        // The point callback goes into the hints before the decoder exists, so it is linked to the
        // decoder only afterwards. Until then, its null check drops any reported points.
        final Map<DecodeHintType, ?> hints = new HashMap<DecodeHintType, Object>() {{
            put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        }};
        MultiDecoder qrCodeMultiDecoder = this.decodeFactory.createDecoder(hints);
        resultPointCallback.setDecoder(qrCodeMultiDecoder);

        return qrCodeMultiDecoder;
    }

    public final void restartDecoderThread() {
        // The old thread is stopped first, so that at most one decoder thread runs for each view.
        if (this.decoderThread != null) {
            this.decoderThread.stop();
            this.decoderThread = null;
        }

        if (this.decoding && this.isPreviewActive()) {
            // This must be created here, because it must be created from the UI thread.
            this.decoderThread = new MultiDecoderThread(this.getCameraInstance(), this.buildDecoder(), handler);
            this.decoderThread.setCropRect(getPreviewFramingRect());
            this.decoderThread.start();
        }
    }

    @Override
    public void pause() {
        if (this.decoderThread != null) {
            this.decoderThread.stop();
            this.decoderThread = null;
        }
        super.pause();
    }

    @Override
    public void previewStarted() {
        super.previewStarted();
        restartDecoderThread();
    }

    public void setMultiDecodeFactory(MultiDecodeFactory decodeFactory) {
        Util.validateMainThread();
        this.decodeFactory = decodeFactory;
        if (this.decoderThread != null) {
            this.decoderThread.setDecoder(this.buildDecoder());
        }
    }

    @Override
    public void stopDecoding(){
        this.decoding = false;
        this.callback = null;

        if (this.decoderThread != null) {
            this.decoderThread.stop();
            this.decoderThread = null;
        }
    }
}
