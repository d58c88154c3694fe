/*
 * Claims every touch and generic motion event it receives by returning true, so none of them
 * reaches its parent's handlers.
 */
package app.ui.slidingpane;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class TouchBlockingFrameLayout extends FrameLayout {

    public TouchBlockingFrameLayout(Context context) {
        super(context);
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
