/*
 * Wraps two unrelated jobs in one function object, with the mode picked by the constructor. The
 * seek bar constructor fixes the mode at 3. The pager constructor takes the mode from its caller,
 * along with a scope, pager state, target page and click callback. The untyped fields target,
 * extra and callback hold different objects in each mode, and invoke casts them back to the types
 * its constructor stored. Modes 0, 1 and 2 run identical code.
 */
package app.video.compose2

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lantetix.module.player.ui.EtSeekBar
import net.lantetix.phone.R
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.ui.video.VideoSeekBarListener

// Modes 0 to 2 handle overlay click events of a video pager, mode 3 inflates the seek bar view.
@Suppress("UNCHECKED_CAST")
class VideoOverlayHandler : (Any) -> Any {
    /**
     * Selects the branch in invoke; any value other than 0, 1 or 2 takes the seek bar branch.
     */
    private val mode: Int
    /**
     * Holds the seek bar maximum in mode 3 and the page index to scroll to in the pager modes.
     */
    private val value: Int
    /**
     * target is the progress callback or the CoroutineScope, and extra is the start-tracking
     * callback or the PagerState.
     */
    private val target: Any
    private val extra: Any
    private val callback: Function1<*, *>

    constructor(
        max: Int,
        onProgressChanged: (Int, Boolean) -> Unit,
        onStartTracking: () -> Unit,
        onStopTracking: (Int) -> Unit
    ) {
        mode = 3
        value = max
        target = onProgressChanged
        extra = onStartTracking
        callback = onStopTracking
    }

    constructor(
        scope: CoroutineScope,
        onClickEvent: (VideoOverlayClickEvent) -> Unit,
        pagerState: PagerState,
        page: Int,
        mode: Int
    ) {
        this.mode = mode
        target = scope
        callback = onClickEvent
        extra = pagerState
        value = page
    }

    /**
     * Returns Unit for click events and the inflated EtSeekBar otherwise, hence the Any return
     * type.
     */
    override fun invoke(input: Any): Any {
        when (mode) {
            0 -> {
                val scope = target as CoroutineScope
                val pagerState = extra as PagerState
                val event = input as VideoOverlayClickEvent
                // A NotAllowAdultContent event is not forwarded: it launches a scroll back to the
                // stored page, so with page 4 the pager animates to page 4. Every other event goes
                // to the callback unchanged.
                if (event is VideoOverlayClickEvent.NotAllowAdultContent) {
                    scope.launch { pagerState.animateScrollToPage(value) }
                } else {
                    (callback as (VideoOverlayClickEvent) -> Unit).invoke(event)
                }
                // Returns at once; the scroll runs later in the launched coroutine.
                return Unit
            }
            // Same behaviour as mode 0.
            1 -> {
                val scope = target as CoroutineScope
                val pagerState = extra as PagerState
                val event = input as VideoOverlayClickEvent
                if (event is VideoOverlayClickEvent.NotAllowAdultContent) {
                    scope.launch { pagerState.animateScrollToPage(value) }
                } else {
                    (callback as (VideoOverlayClickEvent) -> Unit).invoke(event)
                }
                return Unit
            }
            // Same behaviour as mode 0.
            2 -> {
                val scope = target as CoroutineScope
                val pagerState = extra as PagerState
                val event = input as VideoOverlayClickEvent
                if (event is VideoOverlayClickEvent.NotAllowAdultContent) {
                    scope.launch { pagerState.animateScrollToPage(value) }
                } else {
                    (callback as (VideoOverlayClickEvent) -> Unit).invoke(event)
                }
                return Unit
            }
            else -> {
                // In this branch the input must be a Context, which LayoutInflater needs.
                val contextWrapper = input as Context
                // A null root with attachToRoot false returns the bar detached, without layout
                // params; the caller must place it.
                val bar = LayoutInflater.from(contextWrapper)
                    .inflate(R.layout.layout_video_seek_bar, null, false) as EtSeekBar
                bar.max = value
                // The three stored callbacks are passed in order: progress changed, start
                // tracking, stop tracking.
                bar.setSeekBarListener(
                    VideoSeekBarListener(
                        target as (Int, Boolean) -> Unit,
                        extra as () -> Unit,
                        callback as (Int) -> Unit
                    )
                )
                return bar
            }
        }
    }

}
