/*
 * Suspend callback that takes a flow collector and an optional cause; the type fixed at
 * construction picks the action.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

/**
 * 星座頻道資料流的內部 lambda：type 0 隱藏讀取中畫面，其他顯示錯誤對話框
 */
internal class HoroscopeChannelErrorLambda(
    private val fragment: HoroscopeChannelFragment,
    private val type: Int
) : suspend (FlowCollector<*>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable?) {
        // Neither argument is read, so only type decides the branch, and a null loading view makes
        // type 0 do nothing.
        when (type) {
            0 -> fragment.loadingProgress?.visibility = View.GONE
            else -> fragment.showErrorDialog()
        }
    }
}
