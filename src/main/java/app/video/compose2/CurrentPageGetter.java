/*
 * Reads the pager's current page on each call and returns it boxed as an Integer, so callers see
 * the latest value rather than one captured at construction.
 */
package app.video.compose2;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class CurrentPageGetter implements Function0 {
    /**
     * Chooses the switch branch; both branches return the same value.
     */
    public final int index;
    public final PagerState pagerState;

    public CurrentPageGetter(PagerState pagerState, int index) {
        this.index = index;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        PagerState pagerState = this.pagerState;
        switch (this.index) {
            case 0:
                return Integer.valueOf(pagerState.getCurrentPage());
            default:
                return Integer.valueOf(pagerState.getCurrentPage());
        }
    }
}
