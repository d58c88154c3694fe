/*
 * Suspend lambda that ignores its CoroutineScope and asks the channel pager fragment to request
 * real-time data.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.CoroutineScope

/**
 * 即時頻道資料的請求
 */
internal class ChannelPagerRealTimeLambda(private val fragment: ChannelPagerFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.fragment.requestRealTime()
    }

}
