/*
 * Reserves vertical gaps between RecyclerView items and paints a drawable into each gap, taking
 * every size and drawable per adapter position from the nested callback. getItemOffsets puts a
 * bottom gap under each item and, for the first item only, a top gap. onDrawOver then fills each
 * visible item's bottom gap using the same getVerticalSpacing value, so the painted band matches
 * the reserved space. skipDraw turns painting off while the gaps stay.
 */
package net.lantetix.phone.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LiveItemDecoration extends RecyclerView.ItemDecoration {

    public final IDecorationDividerCallback dividerCallback;

    public LiveItemDecoration(IDecorationDividerCallback dividerCallback) {
        this.dividerCallback = dividerCallback;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no callback, outRect keeps the offsets it arrived with, so no gaps are added.
        if (dividerCallback == null) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position, so the callback cannot be
        // asked about it.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0) {
            outRect.top = dividerCallback.getVerticalTopSpacing(position);
        }

        // Example: item 0 with top spacing 8 and spacing 4 gets top 8 and bottom 4, while item 1
        // gets only bottom 4.
        outRect.bottom = dividerCallback.getVerticalSpacing(position);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (dividerCallback == null || dividerCallback.skipDraw()) {
            return;
        }

        if(parent.getAdapter() == null) {
            return;
        }

        final int childCount = parent.getChildCount();

        // this loop only draws dividers
        View child;
        int position;
        int space;
        Drawable divider;
        for (int i = 0; i < childCount; ++i) {
            child = parent.getChildAt(i);

            if(child == null) {
                continue;
            }

            position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }

            if (dividerCallback != null) {
                space = dividerCallback.getVerticalSpacing(position);

                // A zero or negative spacing means no gap was reserved, so there is nothing to
                // paint.
                if (space <= 0) {
                    continue;
                }

                divider = dividerCallback.getVerticalDrawable(position);
                if (divider == null) {
                    continue;
                }
                
                float left = child.getLeft();
                // The band spans the child's width and runs from its bottom edge down by space
                // pixels, so a child bottom of 200 with space 4 gives the band 200 to 204.
                float top = child.getBottom();
                float bottom = top + space;
                float right = child.getRight();

                if (top > bottom) {
                    continue;
                }

                divider.setBounds((int) left, (int) top, (int) right, (int) bottom);
                divider.draw(c);
            }
        }

    }

    /**
     * Gives sizes in pixels and divider drawables per position. getVerticalTopSpacing is asked
     * only for position 0, and that top gap is never painted.
     */
    public interface IDecorationDividerCallback {
        int getVerticalSpacing(int position);

        Drawable getVerticalDrawable(int position);

        boolean skipDraw();

        int getVerticalTopSpacing(int position);
    }
}
