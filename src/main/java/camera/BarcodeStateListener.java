package camera;

import com.journeyapps.barcodescanner.CameraPreview;

import net.lantetix.phone.module.barcode.ActiveCaptureManager;

/**
 * Camera preview states of an ActiveCaptureManager: once the preview runs, the torch is turned
 * back on when the user had left it on; the other states are only logged.
 */
public final class BarcodeStateListener implements CameraPreview.StateListener {
    private final ActiveCaptureManager manager;

    public BarcodeStateListener(ActiveCaptureManager manager) {
        this.manager = manager;
    }

    @Override
    public void previewSized() {
        ActiveCaptureManager.log(manager);
    }

    @Override
    public void previewStarted() {
        if (ActiveCaptureManager.isUserTorchState(manager)) {
            ActiveCaptureManager.getDecoratedBarcodeView(manager).setTorchOn();
        }
    }

    @Override
    public void previewStopped() {
        ActiveCaptureManager.log(manager);
    }

    @Override
    public void cameraError(Exception error) {
        ActiveCaptureManager.log(manager);
    }

    @Override
    public void cameraClosed() {
        ActiveCaptureManager.log(manager);
    }
}
