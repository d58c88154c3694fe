/*
 * Checks each comment page as it passes through and stops the flow with a CommentBoardException
 * when its total count is flagged abnormal. Only pages that pass reach the downstream collector.
 */
package net.lantetix.phone.module.paging.remotemediator

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.state.CommentBoardException
import net.lantetix.phone.common.constant.isEtCommentBoardAbnormal

internal class LoadDataFromRemoteCollector(private val collector: FlowCollector<CommentListBean>) :
    FlowCollector<CommentListBean> {

    override suspend fun emit(value: CommentListBean) {
        if (value.totalCount.isEtCommentBoardAbnormal()) {
            throw CommentBoardException(value.totalCount)
        }
        collector.emit(value)
    }
}
