/*
 * Turns RecyclerView scrolling into a Boolean channel flow for the scroll-to-top button. It
 * measures a threshold from the header and shortcut bar positions on screen. It then registers a
 * ScrollToTopListener that sends values into the producer and unregisters it when the flow closes.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import net.lantetix.phone.R

/**
 * 提供滑動到置頂按鈕顯示資訊的 flow
 *
 * @param recyclerView recycler view
 * @param helper 使用那個 helper 判斷置頂按鈕是否顯示
 */
internal class ScrollToTopButtonVisibilityFlow(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val helper: VideoScrollToTopBtnHelper
) {

    suspend operator fun invoke(producer: ProducerScope<Boolean>) {
        val headerPosition = IntArray(2) { 0 }
        val shortCutPosition =
            IntArray(2) { 0 }
        activity.findViewById<View>(R.id.header_container)?.getLocationOnScreen(headerPosition)
        activity.findViewById<View>(R.id.shortcut_bar)
            ?.getLocationOnScreen(shortCutPosition)
        // Half the vertical gap between the shortcut bar and the header; for example, header top
        // 100 and bar top 300 give 100.0. A view that is not found leaves its y at 0.
        val topDiff = 0.5 * (shortCutPosition[1] - headerPosition[1])

        val listener =
            ScrollToTopListener(helper, topDiff, producer)
        recyclerView.addOnScrollListener(listener)

        // Suspends until the collector cancels or the channel closes, then removes the listener so
        // the RecyclerView stops calling it.
        producer.awaitClose {
            recyclerView.removeOnScrollListener(listener)
        }
    }
}
