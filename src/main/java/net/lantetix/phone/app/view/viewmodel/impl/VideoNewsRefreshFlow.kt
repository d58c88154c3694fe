/*
 * Fetches the channel list for m2Position and the channel URL, bridges the Rx result to a Flow,
 * and wraps it in RefreshListMapFlow.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.rx2.asFlow
import net.lantetix.phone.kotlin.extension.async

/**
 * 從 Server 取得最新的影音子分類頻道資料
 */
internal fun VideoNewsViewModel.refreshFlow(): Flow<Unit> =
    repository
        .getList(
            position = m2Position,
            url = singleChannelBean.url
        )
        .async()
        .toObservable()
        .asFlow()
        .let { RefreshListMapFlow(flow = it, model = this) }
        .catch {
            // The error is consumed after setting the error state, so the flow then completes
            // without rethrowing.
            VideoNewsErrorSetter(this@refreshFlow).setError()
        }
