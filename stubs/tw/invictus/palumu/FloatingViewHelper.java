// Stand-in for palumu's FloatingViewHelper (tw.invictus.palumu is not served): keeps a floating view laid over a target view in a RecyclerView while the list scrolls, within top and bottom borders.
package tw.invictus.palumu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FloatingViewHelper {

    private View floatingView;
    private RecyclerView recyclerView;
    private FloatingViewListener listener;
    private int topBorder;
    private int bottomBorder;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            follow();
        }
    };

    public void setFloatingView(View floatingView) {
        this.floatingView = floatingView;
    }

    public View getFloatingView() {
        return floatingView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListener(FloatingViewListener listener) {
        this.listener = listener;
    }

    public FloatingViewListener getListener() {
        return listener;
    }

    public void setTopBorder(int topBorder) {
        this.topBorder = topBorder;
    }

    public void setBottomBorder(int bottomBorder) {
        this.bottomBorder = bottomBorder;
    }

    /** Starts following the list's scrolling. */
    public void attachFloatingView() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
        follow();
    }

    public void stop() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /** Moves the floating view over the target after the next layout pass. */
    public void moveFloatingViewDelayed(View floatingView) {
        if (floatingView != null) {
            floatingView.post(() -> {
                View target = listener != null ? listener.getTargetView() : null;
                if (target != null) moveFloatingView(floatingView, target);
            });
        }
    }

    /**
     * Lays the floating view over the target. It is hidden while the target is outside the
     * borders of the floating view's parent.
     */
    public void moveFloatingView(View floatingView, View targetView) {
        if (floatingView == null || targetView == null || !(floatingView.getParent() instanceof View)) return;
        View parent = (View) floatingView.getParent();
        int[] parentLocation = new int[2];
        int[] targetLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        targetView.getLocationInWindow(targetLocation);
        int top = targetLocation[1] - parentLocation[1];
        int bottom = top + targetView.getHeight();
        boolean visible = targetView.isShown() && bottom > topBorder && top < parent.getHeight() - bottomBorder;
        floatingView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        floatingView.setTranslationX(targetLocation[0] - parentLocation[0] - floatingView.getLeft());
        floatingView.setTranslationY(top - floatingView.getTop());
    }

    /** Stops following and puts the floating view back where its layout places it. */
    public void enterFullScreen() {
        stop();
        if (floatingView != null) {
            floatingView.setTranslationX(0f);
            floatingView.setTranslationY(0f);
            floatingView.setVisibility(View.VISIBLE);
        }
    }

    private void follow() {
        View target = listener != null ? listener.getTargetView() : null;
        if (floatingView != null && target != null) moveFloatingView(floatingView, target);
    }
}
