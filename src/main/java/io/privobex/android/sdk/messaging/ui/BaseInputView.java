package io.privobex.android.sdk.messaging.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A chatroom view that hears the chatroom's events only while it is attached to a window.
 */
public abstract class BaseInputView extends FrameLayout {

    public BaseInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stops listening to the chatroom.
     */
    public abstract void disableUpdate();

    /**
     * Listens to the chatroom again.
     */
    public abstract void enableUpdate();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        enableUpdate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disableUpdate();
    }
}
