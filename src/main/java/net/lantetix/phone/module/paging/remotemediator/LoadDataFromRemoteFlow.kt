/*
 * Wraps a comment-page flow so that every value it emits is checked by
 * LoadDataFromRemoteCollector. An abnormal page then fails the flow like any upstream error.
 */
package net.lantetix.phone.module.paging.remotemediator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.CommentListBean

internal class LoadDataFromRemoteFlow(private val flow: Flow<CommentListBean>) : Flow<CommentListBean> {

    override suspend fun collect(collector: FlowCollector<CommentListBean>) {
        flow.collect(collector = LoadDataFromRemoteCollector(collector = collector))
    }
}
