/*
 * Keeps the comments of one target in step across a remote API, an in-memory cache model and a
 * Room database, with every row scoped by a session id. Each write calls the API first. Only when
 * that flow emits does the repository update the cache model and the database, mostly inside a
 * Room transaction. Reads come from a Pager over `dao.getAll(session)`, fed by
 * `CommentRemoteMediator`, and the latest paging source is kept so `invalidate()` can refresh it.
 * Locally created entries take positions one below the current minimum, so they are placed before
 * the existing ones.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.database.entity.LikeCount
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.room.withTransaction

import java.util.UUID

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReportItemBean
import net.lantetix.phone.app.model.repository.api.ICommentApiModel
import net.lantetix.phone.app.model.repository.models.ICommentCacheModel
import net.lantetix.phone.app.model.repository.repositories.ICommentRepository
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.dao.CommentDao
import net.lantetix.phone.database.entity.CommentEntity
import net.lantetix.phone.database.entity.ReplyCount
import net.lantetix.phone.module.paging.remotemediator.CommentRemoteMediator
import net.lantetix.phone.utils.DateTimeUtils

import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Koin builds a new instance for each injection from the four injected parameters, so the memoized
 * report list and the stored paging source belong to one instance only.
 */
@Factory(binds = [ICommentRepository::class])
class CommentRepository(
    @InjectedParam @JvmField val logTag: String,
    @InjectedParam private val pagingConfig: PagingConfig,
    @InjectedParam @JvmField internal val session: Long,
    @InjectedParam private val target: CommentTargetBean
) :
    ICommentRepository, KoinComponent {

    private val database: EtDataBase by inject()
    val dao: CommentDao by inject()
    private val memberX: IEtMemberX by inject()

    /**
     * Both the API model and the cache model are resolved lazily with `logTag` as their parameter.
     */
    private val apiModel: ICommentApiModel by inject { parametersOf(logTag) }
    internal val cacheModel: ICommentCacheModel by inject { parametersOf(logTag) }

    /**
     * Memoizes the report reasons. An empty list counts as not loaded, so an empty server answer
     * is requested again on every call.
     */
    private var reportList: List<ReportItemBean> = emptyList()

    /**
     * Null until the Pager first creates a source. After that it holds the most recently created
     * source, which is the one `invalidate()` reaches.
     */
    @JvmField var pagingSource: PagingSource<*, *>? = null

    /**
     * The local row is written only after the API flow emits, so a failed request stores nothing.
     * The server response is passed on unchanged.
     */
    override fun addCommentAndCache(content: String): Flow<MemberXResponseBean> {
        return apiModel.addComment(target, content = content)
            .map {
                cacheNewComment(content)
                return@map it
            }
    }

    /**
     * 刪除留言 + 刪除自己的回復
     *
     * @param commentId 留言 id。
     * @param mainId 若為某留言回復的 id，mainId 為該留言的 id。 反之，若為留言的 id，mainId 為 null。
     */
    override fun deleteComment(commentId: String, mainId: String?): Flow<Int> {
        // Emits the value returned by `deleteCachedComments`: the parent's new reply count when a
        // reply is deleted, or 0 when a top-level comment is deleted.
        return apiModel.deleteComment(target, commentId)
            .map {
                deleteCachedComments(commentId, mainId)
            }
    }

    override suspend fun deleteAllComments() {
        // Any failure is logged and swallowed, so callers cannot tell whether the rows were
        // removed.
        try {
            dao.deleteAll()
        } catch (e: Exception) {
            EtLog.e(logTag, "[deleteAllComments] $e")
        }
    }

    override suspend fun getReplyCount(mainId: String): Int {
        // Any exception falls back to 0, which callers cannot tell apart from a comment that has
        // no replies.
        return try {
            dao.getCommentById(mainId, session).replyCount
        } catch (e: Exception) {
            EtLog.e(logTag, "[getReplyCount] $e")
            0
        }
    }

    override fun invalidate() {
        pagingSource?.invalidate()
    }

    override fun isLiked(commentId: String, mainId: String?): Boolean {
        // Answers from the cache model alone, with no database or network access.
        return cacheModel.isLiked(commentId, mainId)
    }

    override fun replyCommentAndCache(
        content: String,
        mainId: String,
        cache: Boolean
    ): Flow<MemberXResponseBean> {
        // The parent's reply count is increased whenever the API emits. The reply row itself is
        // stored only when `cache` is true.
        return apiModel.addComment(target, mainId, content)
            .map {
                cacheNewReplies(content, mainId, cache)
                return@map it
            }
    }

    override fun reportComment(commentId: String, reportId: String): Flow<MemberXResponseBean> {
        return apiModel.reportComment(target, commentId, reportId)
    }

    @OptIn(ExperimentalPagingApi::class)
    override fun requestComments(): Flow<PagingData<CommentEntity>> {
        // Pager calls this factory each time it needs a fresh source, for example after
        // `invalidate()`. Each new source replaces the stored reference.
        return Pager(
            config = pagingConfig,
            remoteMediator = CommentRemoteMediator(logTag, session, target, dao, apiModel, cacheModel)
        ) {
            dao.getAll(session)
                .also {
                    this@CommentRepository.pagingSource = it
                }
        }.flow
    }

    override fun requestLikeAndCache(
        commentId: String,
        mainId: String?,
        isLiked: Boolean
    ): Flow<MemberXResponseBean> {

        // if the target state is the same as previous one,
        if (cacheModel.isLiked(commentId, mainId) == isLiked) {
            // The check uses the cache model, not the database, so a stale cache can skip a
            // request that was needed.
            EtLog.d(
                logTag, "[requestLikeAndCache] commentId=$commentId, " +
                    "previous state is also $isLiked"
            )

            // then there is no need to send request
            return flowOf(MemberXResponseBean())
        }

        // Once the API emits, the cache is updated first and then the stored like count is moved
        // by exactly one.
        return apiModel.reactComment(target, commentId, isLiked)
            .map {

                // update cache
                if (isLiked) {
                    cacheModel.likeComment(commentId, mainId)
                } else {
                    cacheModel.unlikeComment(commentId, mainId)
                }

                // update local database
                updateCommentLikeCount(commentId, isLiked)

                return@map it
            }
    }

    override fun requestReportListAndCache(): Flow<List<ReportItemBean>> {
        // After the first non-empty load, later calls emit the memoized list without a network
        // call.
        return if (reportList.isNotEmpty()) {
            flowOf(reportList)
        } else {
            apiModel.getReportItemList()
                .map { list ->
                    this.reportList = list
                    list
                }
        }
    }

    override fun requestSubCommentsAndCache(mainId: String): Flow<Unit> {
        return flow {
            // The sub-comment count is read only to run a database query before the fetch, and its
            // value is discarded. If the query fails, the error is logged and rethrown, so the
            // replies are never requested.
            emit(dao.getSubCommentCount(mainId, session))
        }
            .catch { e ->
                EtLog.e(logTag, "[requestSubCommentsAndCache] $e")
                throw e
            }
            .flatMapConcat { _ ->
                apiModel.getReplies(target, mainId)
                    .map { bean -> cacheReplies(mainId, bean) }
            }
    }

    /**
     * Overwrites the stored count with the given value rather than adjusting it. Errors are only
     * logged.
     */
    override suspend fun syncReplyCount(mainId: String, replyCount: Int) {
        try {
            dao.updateReplyCount(ReplyCount(mainId, replyCount, session))
        } catch (e: Exception) {
            EtLog.e(logTag, "[syncReplyCount] $e")
        }
    }

    /**
     * Increments or decrements the cached reply count of a comment and returns the new count.
     */
    internal suspend fun adjustReplyCount(mainId: String, increase: Boolean): Int {
        // This is a read-modify-write, so callers run it inside `withTransaction` to keep the read
        // and the update together. For example, a count of 3 becomes 4 when increasing and 2 when
        // decreasing. There is no lower bound applied.
        val entity = dao.getCommentById(mainId, session)
        val replyCount = if (increase) {
            entity.replyCount + 1
        } else {
            entity.replyCount - 1
        }
        dao.updateReplyCount(ReplyCount(mainId, replyCount, session))
        return replyCount
    }

    private suspend fun cacheNewComment(content: String) {
        // Positions are computed in the same transaction as the insert, so two concurrent inserts
        // cannot take the same minimum.
        database.withTransaction {
            val (mainPosition, subPosition) = calculatePositions(null)
            dao.insert(generateCommentEntity(content, null, mainPosition, subPosition))
        }
    }

    private suspend fun cacheNewReplies(content: String, mainId: String, cache: Boolean) {
        database.withTransaction {
            adjustReplyCount(mainId, true)
            if (cache) {
                val (mainPosition, subPosition) = calculatePositions(mainId)
                dao.insert(generateCommentEntity(content, mainId, mainPosition, subPosition))
            }
        }
    }

    /**
     * The replies are marked as loaded in the cache model before the rows are saved. The
     * sub-comment likes are set last.
     */
    private suspend fun cacheReplies(mainId: String, bean: CommentListBean) {
        val repliesKey = cacheModel.setRepliesLoaded(mainId)
        saveRepliesToDb(mainId, bean, repliesKey)
        cacheModel.setSubLikes(mainId, bean.likeList)
    }

    /**
     * Returns (mainPosition, subPosition) for a new entry, placed before the current first one.
     * A comment (mainId == null) gets a new main position; a reply keeps its comment's main position.
     */
    internal suspend fun calculatePositions(mainId: String?): Pair<Int, Int> {
        if (mainId == null) {
            val minMainPosition = dao.getMinMainPosition(session)
            // For a stored minimum of -5 this returns (-6, 0). With no stored comments the minimum
            // is null, which gives (-1, 0).
            return ((minMainPosition ?: 0) - 1) to 0
        }
        // For example, a parent at main position 2 whose replies reach down to -3 gives (2, -4). A
        // parent with no stored replies gives (2, -1).
        val mainPosition = dao.getCommentById(mainId, session).mainPosition
        val minSubPosition = dao.getMinSubPosition(mainId, session)
        return mainPosition to ((minSubPosition ?: 0) - 1)
    }

    private suspend fun deleteCachedComments(commentId: String, mainId: String?): Int {
        // Deleting a reply also decrements its parent's count and returns the new count. Deleting
        // a top-level comment also removes its replies and returns 0.
        return database.withTransaction {
            dao.delete(commentId, session)
            if (mainId != null) {
                adjustReplyCount(mainId, false)
            } else {
                deleteCachedReplies(commentId)
                0
            }
        }
    }

    internal suspend fun deleteCachedReplies(mainId: String) {
        // Removes both the stored reply rows and the replies held by the cache model for this
        // comment, within one session.
        dao.deleteByMainId(mainId, session)
        cacheModel.removeReplies(mainId)
    }

    internal fun generateCommentEntity(
        content: String,
        mainId: String?,
        mainPosition: Int,
        subPosition: Int
    ): CommentEntity {
        // A missing member info yields an empty nickname and picture URL. The id is a fresh random
        // UUID, because the row is created locally.
        val memberInfo = memberX.getMemberInfo()
        return CommentEntity(
            UUID.randomUUID().toString(),
            memberX.getUserId(),
            memberInfo?.nickname ?: "",
            memberInfo?.pictureUrl ?: "",
            content,
            DateTimeUtils.getCurrentTimeInMillis(),
            0,
            0,
            false,
            false,
            false,
            mainId,
            mainPosition,
            subPosition,
            true,
            session
        )
    }

    private suspend fun saveRepliesToDb(mainId: String, bean: CommentListBean, repliesKey: String?) {
        database.withTransaction {
            // For example, if the stored replies reach down to -2, `subPosition` is -3, and three
            // fetched replies get -5, -4 and -3. With no stored replies, the same three get -3, -2
            // and -1.
            val (mainPosition, subPosition) = calculatePositions(mainId)
            // The fetched replies keep their order and end just before the first stored reply.
            val size = bean.commentList.size
            dao.insertAll(bean.commentList.mapIndexed { index, comment ->
                comment.toEntity(mainId, mainPosition, subPosition - (size - 1 - index), session)
            })
        }
    }

    private suspend fun updateCommentLikeCount(commentId: String, isLiked: Boolean) {
        // The read and the single-step change to the like count share one transaction, so they
        // cannot interleave with another update.
        database.withTransaction {
            val entity = dao.getCommentById(commentId, session)
            val likeCount = if (isLiked) {
                entity.likeCount + 1
            } else {
                entity.likeCount - 1
            }
            dao.updateLikeCount(LikeCount(commentId, likeCount, session))
        }
    }
}
