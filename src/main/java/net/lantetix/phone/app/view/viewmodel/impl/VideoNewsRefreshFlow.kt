package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.rx2.asFlow
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.kotlin.extension.async

/**
 * 從 Server 取得最新的影音子分類頻道資料
 */
private fun VideoNewsViewModel.refreshFlow(): Flow<List<VideoBean>> =
    repository
        .getList(
            mPosition = m2Position,
            mRequestUrl = singleChannelBean.url
        )
        .async()
        .toObservable()
        .asFlow()
        .mapRefreshFlow(dao = dao, mPosition = m2Position)
        .catch {
            // The error goes to setError, and the flow then completes without emitting any further
            // lists.
            setError(it)
        }
