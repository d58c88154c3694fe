/*
 * Logs each swipe that UserSwipeScrollListener reports to both a GA4 helper and GATracker,
 * choosing the event by orientation and direction. Horizontal lists log right for forward and left
 * for backward, labelled with categoryTitle and the count. Vertical lists log down or up with only
 * the count.
 */
package net.lantetix.phone.widget.recyclerview.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.module.analytics.ga4.helper.Ga4UserSwipeVideoHelper
import net.lantetix.phone.utils.GATracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 監聽 user 的 swipe 操作
 */
class UserSwipeVideoListener(private val layoutManager: LinearLayoutManager) : UserSwipeScrollListener(layoutManager), KoinComponent {
    /**
     * Resolved through Koin and used to look up the GATracker event names from string resources.
     */
    private val stringRes by inject<IEtStringRes>()
    /**
     * Created lazily, on the first reported swipe.
     */
    private val ga4Helper by lazy { Ga4UserSwipeVideoHelper() }

    /**
     * Only used in horizontal event labels, as the part before the slash.
     */
    var categoryTitle: String = ""

    override fun onSwipeResult(isForward: Boolean, swipeCount: Int) {
        if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
            if (isForward) {
                ga4Helper.logEventVideoListSwipeRight(categoryTitle, swipeCount)
                GATracker.easySend(stringRes.toString(R.string.ga_video_channel_user_swipe_right), "$categoryTitle/$swipeCount")
            } else {
                ga4Helper.logEventVideoListSwipeLeft(categoryTitle, swipeCount)
                GATracker.easySend(stringRes.toString(R.string.ga_video_channel_user_swipe_left), "$categoryTitle/$swipeCount")
            }
        } else {
            if (isForward) {
                ga4Helper.logEventVideoListSwipeDown(swipeCount)
                GATracker.easySend(stringRes.toString(R.string.ga_video_channel_user_swipe_down), "$swipeCount")
            } else {
                ga4Helper.logEventVideoListSwipeUp(swipeCount)
                GATracker.easySend(stringRes.toString(R.string.ga_video_channel_user_swipe_up), "$swipeCount")
            }
        }
    }
}
