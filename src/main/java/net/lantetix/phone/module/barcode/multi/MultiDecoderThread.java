/*
 * Drives a decode loop for MultiBarcodeView on its own HandlerThread. start creates the thread and
 * a Handler bound to its looper, whose messages go to decodeCallback. It then asks the camera for
 * one preview frame, which is delivered to previewCallback, and requestNextPreview asks for each
 * further frame. The constructor, start and stop must run on the main thread, and stop clears
 * pending messages and quits the looper under LOCK.
 */
package net.lantetix.phone.module.barcode.multi;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.zxing.LuminanceSource;
import com.journeyapps.barcodescanner.SourceData;
import com.journeyapps.barcodescanner.Util;
import com.journeyapps.barcodescanner.camera.CameraInstance;

import callbacks.ActivityPermissionDelegate;
import callbacks.LivePageContentCallback;

public class MultiDecoderThread {
    public final CameraInstance cameraInstance;
    public final String threadName = "MultiDecoderThread";
    public MultiDecoder decoder;
    public final Handler resultHandler;
    public HandlerThread handlerThread;
    public Handler handler;
    public boolean running = false;
    /**
     * Guards running and the looper shutdown in stop, so the two change together.
     */
    public final Object LOCK = new Object();

    public Rect cropRect;

    public MultiDecoderThread(CameraInstance cameraInstance, MultiDecoder decoder, Handler resultHandler) {
        Util.validateMainThread();

        this.cameraInstance = cameraInstance;
        this.decoder = decoder;
        this.resultHandler = resultHandler;
    }

    public final ActivityPermissionDelegate decodeCallback = new ActivityPermissionDelegate(this);
    public final LivePageContentCallback previewCallback = new LivePageContentCallback(this);

    public LuminanceSource createSource(SourceData sourceData) {
        Rect rect = getCropRect();
        // With no crop rect set, no source is produced. Otherwise, the frame passed in has its
        // crop rect changed in place before the source is made from it.
        if (rect == null) {
            return null;
        }
        SourceData rotated = sourceData;
        rotated.setCropRect(rect);
        return rotated.createSource();
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public MultiDecoder getDecoder() {
        return decoder;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public void setDecoder(MultiDecoder decoder) {
        this.decoder = decoder;
    }

    public void start() {
        Util.validateMainThread();

        handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), decodeCallback);
        running = true;

        requestNextPreview();
    }

    public void stop() {
        Util.validateMainThread();

        synchronized (LOCK) {
            running = false;
            handler.removeCallbacksAndMessages(null);
            handlerThread.quit();
        }

    }

    public void requestNextPreview() {
        // Frames are requested only while the camera is open; otherwise, no further frame arrives.
        if (cameraInstance.isOpen()) {
            cameraInstance.requestPreview(previewCallback);
        }
    }
}
