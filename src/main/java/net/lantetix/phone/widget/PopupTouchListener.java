/*
 * Returning true from onTouch consumes every touch event, so the view this listener is attached to
 * passes none on.
 */
package net.lantetix.phone.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 攔截所有觸控事件
 */
public final class PopupTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

}
