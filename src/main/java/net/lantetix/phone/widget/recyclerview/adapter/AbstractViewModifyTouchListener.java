package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that hands each touch on the view to {@link #onTouchAccepted} and leaves the
 * event unconsumed, so click and long-click handling still run.
 */
public abstract class AbstractViewModifyTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        onTouchAccepted(v, event);
        return false;
    }

    protected abstract void onTouchAccepted(View v, MotionEvent event);
}
