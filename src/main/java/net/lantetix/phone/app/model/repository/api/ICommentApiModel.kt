package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.CommentCountBean
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReportItemBean

/**
 * <pre>
 *  留言相關 api 呼叫
 * </pre>
 */
interface ICommentApiModel {

    /**
     * 取得留言
     *
     * @param target 留言的目標物件相關資訊
     * @param cacheId 快取id
     * @return hot stream
     */
    fun getComments(target: CommentTargetBean, cacheId: String?): Flow<CommentListBean>

    /**
     * 取得留言回覆
     *
     * @param target 留言的目標物件相關資訊
     * @param commentId 換頁id
     * @return hot stream
     */
    fun getReplies(
        target: CommentTargetBean,
        commentId: String
    ): Flow<CommentListBean>

    /**
     * 取得留言數量
     *
     * @param target 留言的目標物件相關資訊
     * @return hot stream
     */
    fun getCommentCount(target: CommentTargetBean): Flow<CommentCountBean>

    /**
     * 新增/移除留言按讚
     *
     * @param target 留言的目標物件相關資訊
     * @param commentId 留言id
     * @param isLiked 是否按讚
     * @return hot stream
     */
    fun reactComment(
        target: CommentTargetBean,
        commentId: String,
        isLiked: Boolean
    ): Flow<MemberXResponseBean>

    /**
     * 檢舉留言
     *
     * @param target 留言的目標物件相關資訊
     * @param commentId 留言id
     * @param reportId 檢舉類別id
     * @return hot stream
     */
    fun reportComment(
        target: CommentTargetBean,
        commentId: String,
        reportId: String
    ): Flow<MemberXResponseBean>

    /**
     * 新增留言
     *
     * @param target 留言的目標物件相關資訊
     * @param commentId 回覆的留言id
     * @param content 留言內容
     * @return hot stream
     */
    fun addComment(
        target: CommentTargetBean,
        commentId: String = "0",
        content: String
    ): Flow<MemberXResponseBean>

    /**
     * 刪除留言
     *
     * @param target 留言的目標物件相關資訊
     * @param commentId 留言id
     * @return hot stream
     */
    fun deleteComment(
        target: CommentTargetBean,
        commentId: String
    ): Flow<MemberXResponseBean>

    /**
     * 取得檢舉類別
     *
     * @return hot stream
     */
    fun getReportItemList(): Flow<List<ReportItemBean>>
}
