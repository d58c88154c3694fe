package io.privobex.android.sdk.messaging_ui.proguard;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler whose pending work is dropped when its view goes away.
 */
public class LifecycleHandler extends Handler {

    public LifecycleHandler() {
        super(Looper.getMainLooper());
    }

    public void release() {
        removeCallbacksAndMessages(null);
    }
}
