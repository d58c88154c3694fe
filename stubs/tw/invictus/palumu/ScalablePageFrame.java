// Stand-in for palumu's ScalablePageFrame (tw.invictus.palumu is not served): a page of a head (e.g. a player) over a body, whose head can be dragged down to a small corner view, slid away to close, and shown full screen; the drag rules are app.pageframe.gesture.PageScaleCallback.
package tw.invictus.palumu;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.customview.widget.ViewDragHelper;

import app.pageframe.gesture.PageScaleCallback;
import net.lantetix.phone.R;

public class ScalablePageFrame extends ConstraintLayout {

    /** Head container (id video_page_frame_head), 16:9 at the top of the page. */
    public final FrameLayout J;
    /** Body container (id video_page_frame_body) below the head, faded out as the head goes down. */
    public final FrameLayout K;
    /** Drags the head inside the page layout (id frame) that holds head and body. */
    public final ViewDragHelper H;
    /** Scale divisor: at the bottom the head is 1 - 1/A of its size. */
    public float A = 2f;
    /** Part of the width over which a slide to the right fades the head out. */
    public float B = 0.5f;
    /** Part of the width a slide must pass to close the page. */
    public float D = 0.5f;
    /** Drag fraction past which a release settles at the bottom. */
    public float E = 0.5f;
    /** Vertical drag range: head top at the bottom position. */
    public int L;
    /** Horizontal drag range. */
    public int M;
    /** Current head top. */
    public int N;
    /** Current head slide offset. */
    public int O;
    /** N as a fraction of L: 0 at the top, 1 at the bottom. */
    public float P;
    /** Whether drag gestures are on. */
    public boolean U = true;
    /** Horizontal and vertical distances a drag must pass to count. */
    public int y;
    public int z;

    private final ConstraintLayout page;
    private int bottomPadding;
    private int headRightMargin;
    private int headBottomMargin;
    private boolean fullScreen;

    public ScalablePageFrame(Context context) {
        super(context);
        page = new ConstraintLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                // Constraints place the head at the top; the drag position is kept on top of that.
                if (!fullScreen && N != 0) J.offsetTopAndBottom(N);
            }
        };
        page.setId(R.id.frame);
        J = new FrameLayout(context);
        J.setId(R.id.video_page_frame_head);
        K = new FrameLayout(context);
        K.setId(R.id.video_page_frame_body);
        page.addView(K, bodyParams());
        page.addView(J, headParams(false));
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        H = ViewDragHelper.create(page, 1f, new PageScaleCallback(this));
        y = z = ViewConfiguration.get(context).getScaledTouchSlop();
        headRightMargin = headBottomMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, context.getResources().getDisplayMetrics());
    }

    private LayoutParams headParams(boolean fillPage) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT);
        params.topToTop = LayoutParams.PARENT_ID;
        params.startToStart = LayoutParams.PARENT_ID;
        params.endToEnd = LayoutParams.PARENT_ID;
        if (fillPage) params.bottomToBottom = LayoutParams.PARENT_ID;
        else params.dimensionRatio = "16:9";
        return params;
    }

    private LayoutParams bodyParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT);
        params.topToBottom = R.id.video_page_frame_head;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        params.startToStart = LayoutParams.PARENT_ID;
        params.endToEnd = LayoutParams.PARENT_ID;
        return params;
    }

    /** Adds the frame to the container, filling it. */
    public void attach(ViewGroup container) {
        if (getParent() == null) {
            container.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void detach() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void setGestureEnabled(boolean enabled) {
        U = enabled;
    }

    /** The head fills the page and the body is hidden. */
    public void enterFullScreen() {
        fullScreen = true;
        restoreHead();
        J.setLayoutParams(headParams(true));
        K.setVisibility(View.GONE);
    }

    public void leaveFullScreen() {
        fullScreen = false;
        J.setLayoutParams(headParams(false));
        K.setVisibility(View.VISIBLE);
    }

    /** Hides the page and puts the head back at the top. */
    public void close() {
        setVisibility(View.GONE);
        restoreHead();
        page.requestLayout();
    }

    private void restoreHead() {
        N = 0;
        O = 0;
        P = 0f;
        J.setScaleX(1f);
        J.setScaleY(1f);
        J.setAlpha(1f);
        J.setTranslationX(0f);
        K.setAlpha(1f);
    }

    public boolean isMinimized() {
        return P >= 1f;
    }

    public boolean isHeadAtBottom() {
        return L > 0 && N >= L;
    }

    public boolean isHeadAtRight() {
        return O == 0;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public int getHeadRightMargin() {
        return headRightMargin;
    }

    public int getHeadBottomMargin() {
        return headBottomMargin;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        L = Math.max(0, getHeight() - getPaddingTop() - J.getHeight() - J.getPaddingBottom() - bottomPadding);
        M = getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return U && !fullScreen && H.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!U || fullScreen) return super.onTouchEvent(event);
        H.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (H.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
