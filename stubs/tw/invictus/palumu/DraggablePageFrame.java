// Stand-in for palumu's DraggablePageFrame (tw.invictus.palumu is not served): a frame whose content view, once minimized, can be dragged around and snaps to the nearer side; the drag rules are app.pageframe.gesture.PageDragCallback.
package tw.invictus.palumu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import app.pageframe.gesture.PageDragCallback;

public class DraggablePageFrame extends FrameLayout {

    /** The content view that is dragged. */
    public View D;
    public final ViewDragHelper z;

    private boolean minimized;
    private int contentLeftMargin;
    private int contentRightMargin;

    public DraggablePageFrame(Context context) {
        super(context);
        z = ViewDragHelper.create(this, 1f, new PageDragCallback(this));
    }

    public void setContentView(View content) {
        if (D != null) removeView(D);
        D = content;
        addView(content);
    }

    public boolean isMinimized() {
        return minimized;
    }

    public int getContentLeftMargin() {
        return contentLeftMargin;
    }

    public int getContentRightMargin() {
        return contentRightMargin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return minimized && z.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!minimized) return super.onTouchEvent(event);
        z.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (z.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
