/*
 * Wraps a lazy list state in a no-argument check that returns a boxed Boolean telling whether the
 * list's first visible item lies past index 0.
 */
package app.video.compose2;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class ListScrolledPastFirst implements Function0 {
    public final LazyListState listState;
    // Selects which of the handlers sharing this class runs.
    public final int variant;

    public ListScrolledPastFirst(LazyListState listState, int variant) {
        this.variant = variant;
        this.listState = listState;
    }

    public final Object invoke() {
        LazyListState lazyListState = this.listState;
        boolean scrolled = false;
        switch (this.variant) {
            case 0:
                // The index is read on every call, so the answer follows scrolling: index 0 gives
                // false and index 3 gives true. Every variant value runs this same test.
                if (lazyListState.getFirstVisibleItemIndex() > 0) {
                    scrolled = true;
                }
                return Boolean.valueOf(scrolled);
            default:
                if (lazyListState.getFirstVisibleItemIndex() > 0) {
                    scrolled = true;
                }
                return Boolean.valueOf(scrolled);
        }
    }
}
