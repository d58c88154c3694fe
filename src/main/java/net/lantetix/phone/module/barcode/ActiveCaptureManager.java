/*
 * Wraps the scanner library's capture manager to drive a DecoratedBarcodeView in one of three
 * decode modes, and handles camera permission, torch state and pausing. Both constructors call
 * init, which hooks the state listener and takes the viewfinder and the inner BarcodeView.
 * onResume opens the camera, asking for permission once on Android M and up, restores the torch
 * and then clears the result overlay, while decode() picks the callback by mode. The two callback
 * classes read this class's state through its static accessors: while isActivePause is set they
 * drop every result, and otherwise they pass results as a list to the registered IResultCallback.
 */
package net.lantetix.phone.module.barcode;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

import camera.BarcodeStateListener;
import net.lantetix.module.utils.EtEnvironment;
import net.lantetix.phone.module.barcode.multi.DecoratedMultiBarcodeView;
import net.lantetix.phone.module.barcode.multi.IBarcodeCallback;

@SuppressWarnings("WeakerAccess")
public class ActiveCaptureManager extends CaptureManager implements LifecycleObserver {
    private final String logTag = ActiveCaptureManager.class.getSimpleName();

    /**
     * Passed to the fragment's permission request; the activity path builds its own array with the
     * same single entry.
     */
    private static final String[] permissions = new String[] {Manifest.permission.CAMERA};

    /**
     * Bound to the main looper so the delayed torch call runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Activity activity;
    private Fragment fragment;
    private DecoratedBarcodeView decoratedBarcodeView;
    private BarcodeView barcodeView;
    private CustomViewfinderView viewfinderView;

    public enum DecodeMode {
        SINGLE,
        CONTINUOUS,
        MULTIPLE
    }

    private DecodeMode decodeMode = DecodeMode.SINGLE;

    /**
     * Set by pause() and cleared by internalResume; the result callbacks read it to drop results
     * that arrive while paused.
     */
    private boolean isActivePause;
    /**
     * Torch state the user asked for; onPause leaves it set so syncTorchState can restore the
     * torch after the camera resumes.
     */
    private boolean userTorchState;
    /**
     * Set after the first request and not reset here, so permission is asked at most once per
     * manager.
     */
    private boolean askedPermission = false;
    private IResultCallback resultCallback;
    private DecoratedBarcodeView.TorchListener userTorchListener;

    private BarcodeCallback mBarcodeCallback = new SingleBarcodeCallback(this);
    private IBarcodeCallback multiBarcodeCallback = new MultiBarcodeCallback(this);

    private CameraPreview.StateListener stateListener = new BarcodeStateListener(this);

    /**
     * The fragment must already be attached, since getActivity() supplies the activity for both
     * the base class and the permission checks.
     */
    public ActiveCaptureManager(Fragment fragment, DecoratedBarcodeView barcodeView, DecodeMode decodeMode) {
        super(fragment.getActivity(), barcodeView);
        this.fragment = fragment;
        this.decoratedBarcodeView = barcodeView;
        this.decodeMode = decodeMode;

        this.activity = fragment.getActivity();
        init();
    }

    public ActiveCaptureManager(Activity activity, DecoratedBarcodeView barcodeView, DecodeMode decodeMode) {
        super(activity, barcodeView);
        this.activity = activity;
        this.decoratedBarcodeView = barcodeView;
        this.decodeMode = decodeMode;
        init();
    }

    /**
     * These static accessors let the callback classes read the private state of a given manager.
     */
    public static DecoratedBarcodeView getDecoratedBarcodeView(ActiveCaptureManager manager) {
        return manager.decoratedBarcodeView;
    }

    public static boolean isActivePause(ActiveCaptureManager manager) {
        return manager.isActivePause;
    }

    // Logging hook; reads the tag only and writes nothing
    public static void log(ActiveCaptureManager manager) {
        String logTag = manager.logTag;
    }

    public static IResultCallback getResultCallback(ActiveCaptureManager manager) {
        return manager.resultCallback;
    }

    public static boolean isUserTorchState(ActiveCaptureManager manager) {
        return manager.userTorchState;
    }

    private void init() {
        // The cast requires the layout's viewfinder to be a CustomViewfinderView; any other type
        // throws ClassCastException here.
        viewfinderView = (CustomViewfinderView) decoratedBarcodeView.getViewFinder();
        barcodeView = decoratedBarcodeView.getBarcodeView();
        barcodeView.addStateListener(stateListener);
        setShowMissingCameraPermissionDialog(true);
    }

    /**
     * Clears the frozen result image so the live preview shows again, and restarts multi-code
     * decoding on a multi view. With trigger true it calls onResume, which calls back here with
     * false, so resume() runs this body twice but cannot loop.
     */
    private void internalResume(boolean trigger) {
        isActivePause = false;
        viewfinderView.setResultBitmapNoOpacity(null);
        viewfinderView.setResultPoints(null);
        if (decoratedBarcodeView instanceof DecoratedMultiBarcodeView) {
            DecoratedMultiBarcodeView multiBarcodeView = (DecoratedMultiBarcodeView) decoratedBarcodeView;
            multiBarcodeView.decodeMultiple(multiBarcodeCallback);
        }
        if (trigger) {
            onResume();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void openCameraWithPermission() {
        // Resumes the camera only when permission is granted; otherwise it requests permission
        // once, and the activity or fragment receives the answer under the base class's request
        // code.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume();
            syncTorchState();
        }
        else if (!askedPermission) {
            if (fragment == null) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, getCameraPermissionReqCode());
            }
            else {
                fragment.requestPermissions(permissions, getCameraPermissionReqCode());
            }
            askedPermission = true;
        }
    }

    private void syncTorchState() {
        if (userTorchState) {
            // Switches the torch back on 500 ms after the camera resume was started, posted to the
            // main thread.
            handler.postDelayed(() -> decoratedBarcodeView.setTorchOn(), 500L);
        }
    }

    @Override
    public void decode() {
        // MULTIPLE does nothing when the view is not a DecoratedMultiBarcodeView; SINGLE and the
        // default both decode one code.
        switch (decodeMode) {
            case CONTINUOUS:
                decoratedBarcodeView.decodeContinuous(mBarcodeCallback);
                break;
            case MULTIPLE:
                if (decoratedBarcodeView instanceof DecoratedMultiBarcodeView) {

                    DecoratedMultiBarcodeView multiBarcodeView = (DecoratedMultiBarcodeView) decoratedBarcodeView;
                    multiBarcodeView.decodeMultiple(multiBarcodeCallback);

                }
                break;
            case SINGLE:
            default:
                decoratedBarcodeView.decodeSingle(mBarcodeCallback);
                break;
        }
    }

    /**
     * Freezes the overlay on the scanned frame; the bitmap setter does not redraw, so it must come
     * before setResultPoints, whose invalidate draws both.
     */
    public void onShowScannedResult(BarcodeResult result) {
        viewfinderView.setResultBitmapNoOpacity(result.getBitmap());
        viewfinderView.setResultPoints(result.getResultPoints());
    }

    public void pause() {
        isActivePause = true;

        // A multi view only stops decoding and keeps the camera running; other views go through
        // onPause, which stops the camera.
        if (decoratedBarcodeView instanceof DecoratedMultiBarcodeView) {
            DecoratedMultiBarcodeView multiBarcodeView = (DecoratedMultiBarcodeView) decoratedBarcodeView;
            multiBarcodeView.stopDecoding();
        } else {
            onPause();
        }
    }

    public void resume() {
        internalResume(true);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (EtEnvironment.isAtLeastVersionM) {
            openCameraWithPermission();
        } else {
            // Below Android M the camera permission is granted at install, so the camera resumes
            // without a check.
            barcodeView.resume();
            syncTorchState();
        }
        internalResume(false);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        barcodeView.pause();
        // Turns off the hardware torch but leaves userTorchState set, so the next resume turns it
        // back on.
        if (userTorchState) {
            decoratedBarcodeView.setTorchOff();
        }
    }

    public void setResultCallback(IResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setTorchListener(DecoratedBarcodeView.TorchListener listener) {
        this.userTorchListener = listener;
        decoratedBarcodeView.setTorchListener(userTorchListener);
    }

    public void setTorchOn(){
        // The choice is recorded before switching so onPause and syncTorchState can act on it.
        userTorchState = true;
        decoratedBarcodeView.setTorchOn();
    }

    public void setTorchOff(){
        userTorchState = false;
        decoratedBarcodeView.setTorchOff();
    }

    public interface IResultCallback {
        boolean onBarcodeResult(@NonNull ArrayList<BarcodeResult> result);
    }

    @Override
    public void displayFrameworkBugMessageAndExit(String packageCamera) {

    }
}
