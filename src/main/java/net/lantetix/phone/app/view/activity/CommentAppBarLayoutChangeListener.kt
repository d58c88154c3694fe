/*
 * Turns each layout change of the observed view into the app bar height minus the tab bar and its
 * bottom divider, and hands that height to a producer channel and the activity's log.
 */
package net.lantetix.phone.app.view.activity

import android.view.View
import kotlinx.coroutines.channels.ProducerScope

/**
 * Listen to appBarLayout's layout change event
 */
class CommentAppBarLayoutChangeListener(
    val activity: CommentActivity,
    val producerScope: ProducerScope<Int>
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // For example, a view 300 px high with a 48 px tab bar and a 1 px divider gives 251.
        val appBarHeightWithoutTab = v.height -
                activity.binding.commentTabBar.height -
                activity.binding.commentTabBottomDivider.height

        // trySend does not suspend, so a height is dropped rather than waiting if the channel
        // cannot take it.
        producerScope.trySend(appBarHeightWithoutTab)
        activity.log.d("[detectAppBarLayoutChange] appBarHeightWithoutTab $appBarHeightWithoutTab")
    }
}
