/*
 * Covers comment threads. Main comments are paged from cached CommentEntity rows as PagingData.
 * Replies, likes and deletes address a comment by its own id plus an optional mainId, and most
 * writes return MemberXResponseBean flows. isLiked returns a plain Boolean rather than a Flow.
 * invalidate makes the paging source reload, and the reply count is read and written through
 * suspend calls keyed by mainId.
 */
package net.lantetix.phone.app.model.repository.repositories

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReportItemBean
import net.lantetix.phone.database.entity.CommentEntity

interface ICommentRepository {
    //留言列表
    fun requestComments(): Flow<PagingData<CommentEntity>>
    //新增主留言
    fun addCommentAndCache(content: String): Flow<MemberXResponseBean>
    //新增附留言
    fun replyCommentAndCache(content: String, mainId: String, cache: Boolean): Flow<MemberXResponseBean>
    //按讚
    fun requestLikeAndCache(commentId: String, mainId: String?, isLiked: Boolean):Flow<MemberXResponseBean>
    /**
     * Unlike the reply, like and delete calls, reporting takes no mainId, so a reply is reported
     * by its own commentId alone.
     */
    fun reportComment(commentId: String, reportId: String): Flow<MemberXResponseBean>
    //是否有按讚
    fun isLiked(commentId: String, mainId: String?): Boolean
    //拿留言檢舉列表
    fun requestReportListAndCache():Flow<List<ReportItemBean>>
    //清空所有留言
    suspend fun deleteAllComments()
    //刪除指定留言
    fun deleteComment(commentId: String, mainId: String?): Flow<Int>
    //取得附留言並快取
    fun requestSubCommentsAndCache(mainId:String): Flow<Unit?>
    //使PagingSource 失效
    fun invalidate()
    //更新留言附留言app端數量
    suspend fun syncReplyCount(mainId: String,replyCount:Int)
    //取得留言附留言app端數量
    suspend fun getReplyCount(mainId: String):Int
}
