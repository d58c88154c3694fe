/*
 * Keeps two edge-mask images in step with this list's scrolling. On every scroll, the inner
 * listener compares the layout manager's first and last visible positions with the first and last
 * completely visible ones, and shows a mask only where an edge item is clipped. Both images must
 * be assigned, and the listener added to this view, before scrolling starts.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class RecyclerViewMaskSupport extends BaseRecyclerView {

    public static final int DEFAULT_POSITION = 0;

    public RecyclerViewMaskSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView firstEdgeMask;
    public ImageView lastEdgeMask;

    public MaskScrollListener scrollListener;

    // Shows each edge mask only while the item at that edge is partly cut off.
    public class MaskScrollListener extends OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast needs a LinearLayoutManager; any other manager throws ClassCastException
            // here.
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            int firstPosition = DEFAULT_POSITION;
            firstPosition = manager.findFirstVisibleItemPosition();
            // With no items the position is NO_POSITION, and both masks keep their current state.
            if (firstPosition != RecyclerView.NO_POSITION) {
                // Example: first visible 3 and first completely visible 4 means item 3 is clipped,
                // so the mask is shown.
                if (firstPosition == manager.findFirstCompletelyVisibleItemPosition()) {
                    if (firstEdgeMask.getVisibility() != INVISIBLE) firstEdgeMask.setVisibility(INVISIBLE);
                } else {
                    if (firstEdgeMask.getVisibility() != VISIBLE) firstEdgeMask.setVisibility(VISIBLE);
                }
                int lastPosition = manager.findLastVisibleItemPosition();
                if (lastPosition == manager.findLastCompletelyVisibleItemPosition()) {
                    if (lastEdgeMask.getVisibility() != INVISIBLE) lastEdgeMask.setVisibility(INVISIBLE);
                } else {
                    if (lastEdgeMask.getVisibility() != VISIBLE) lastEdgeMask.setVisibility(VISIBLE);
                }
            }
        }
    }

}
