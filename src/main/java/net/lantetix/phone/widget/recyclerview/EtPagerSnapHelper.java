/*
 * Extends the pager snap helper so the snapped item lines up with the start edge of the list
 * instead of the centre. The position it snaps to is tracked in currentSnapPosition. Both
 * findSnapView (for linear layouts) and findTargetSnapPosition update that field and call the
 * listener with the old and new positions whenever it changes. Orientation helpers are created
 * lazily from the layout manager on first use and then cached. Callers can read, set or reset the
 * tracked position.
 */
package net.lantetix.phone.widget.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class EtPagerSnapHelper extends PagerSnapHelper {
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;
    public OnPositionChangedListener positionChangedListener = null;
    /**
     * Last position reported to the listener. It starts at NO_POSITION, so the first snap to a
     * real position reports a change from -1.
     */
    public int currentSnapPosition = RecyclerView.NO_POSITION;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // The distance is measured from the view's decorated start to the padded start edge, so
        // scrolling by it puts the item flush at the start. For example, a view starting at 340px
        // with 20px padding gives 320.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            out[0] = horizontalHelper.getDecoratedStart(targetView) - horizontalHelper.getStartAfterPadding();
            out[1] = 0;
        } else {
            out[0] = 0;
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            out[1] = verticalHelper.getDecoratedStart(targetView) - verticalHelper.getStartAfterPadding();
        }
        return out;
    }

    /**
     * For linear layouts this picks the first visible item if at least half of it is still on
     * screen, otherwise the next item, and it records the pick. It returns null when nothing is
     * visible or when the last item is fully visible, so no snap happens at the end of the list.
     */
    public final View findSnapViewByHelper(RecyclerView.LayoutManager manager, OrientationHelper helper) {
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            int firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();
            int currentPos;
            boolean isLastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1;
            if (firstVisiblePos == RecyclerView.NO_POSITION || isLastItem) {
                return null;
            } else {
                View firstVisibleView = manager.findViewByPosition(firstVisiblePos);
                int end = helper.getDecoratedEnd(firstVisibleView);
                // end is where the first visible item ends. With a 400px item, an end of 250 keeps
                // it (250 >= 200), while an end of 150 moves on to the next position. end must
                // also be positive.
                if (end > 0 && end >= helper.getDecoratedMeasurement(firstVisibleView) / 2) {
                    currentPos = firstVisiblePos;
                    if (currentSnapPosition != currentPos) {
                        int lastPos = currentSnapPosition;
                        currentSnapPosition = currentPos;
                        if (null != positionChangedListener) {
                            positionChangedListener.onPositionChanged(lastPos, currentSnapPosition);
                        }
                    }
                    return firstVisibleView;
                } else {
                    currentPos = firstVisiblePos + 1;
                    if (currentSnapPosition != currentPos) {
                        int lastPos = currentSnapPosition;
                        currentSnapPosition = currentPos;
                        if (null != positionChangedListener) {
                            positionChangedListener.onPositionChanged(lastPos, currentSnapPosition);
                        }
                    }
                    return manager.findViewByPosition(currentPos);
                }
            }
        } else {
            // Non-linear managers fall back to the parent's search, and no position is tracked or
            // reported.
            return super.findSnapView(manager);
        }
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            if (manager.canScrollHorizontally()) {
                if (horizontalHelper == null) {
                    horizontalHelper = OrientationHelper.createHorizontalHelper(manager);
                }
                return findSnapViewByHelper(manager, horizontalHelper);
            } else {
                if (verticalHelper == null) {
                    verticalHelper = OrientationHelper.createVerticalHelper(manager);
                }
                return findSnapViewByHelper(manager, verticalHelper);
            }
        } else {
            return super.findSnapView(manager);
        }
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // A target at or past the item count is clamped to the last index, so 10 with 10 items
        // becomes 9. A NO_POSITION result of -1 passes through and is stored as it is.
        int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPos >= layoutManager.getItemCount()) {
            targetPos = layoutManager.getItemCount() - 1;
        }
        if (currentSnapPosition != targetPos) {
            int lastPos = currentSnapPosition;
            currentSnapPosition = targetPos;
            if (null != positionChangedListener) {
                positionChangedListener.onPositionChanged(lastPos, currentSnapPosition);
            }
        }
        return currentSnapPosition;
    }

    public int getCurrentSnapPosition() {
        return currentSnapPosition;
    }

    public void resetCurrentSnapPosition() {
        currentSnapPosition = RecyclerView.NO_POSITION;
    }

    /**
     * Sets the tracked position without calling the listener, so the next snap is compared against
     * this value.
     */
    public void setCurrentSnapPosition(int position) {
        currentSnapPosition = position;
    }

    public void setListener(OnPositionChangedListener listener) {
        positionChangedListener = listener;
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int oldPos, int currentPos);
    }
}
