/*
 * Keeps the stored comment list for one target in step with the server, paging forward with the
 * cursor that each response returns. A REFRESH clears the like cache and the comment table before
 * it writes the first page, and an APPEND resumes from the saved cursor. A PREPEND always stops at
 * once. Any throwable from the fetch or the writes becomes an Error result.
 */
package net.lantetix.phone.module.paging.remotemediator

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import net.lantetix.phone.app.model.data.bean.CommentBean
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.api.ICommentApiModel
import net.lantetix.phone.app.model.repository.models.ICommentCacheModel
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.dao.CommentDao
import net.lantetix.phone.database.entity.CommentEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CommentRemoteMediator(
    logTag: String,
    private val session: Long,
    private val target: CommentTargetBean,
    private val dao: CommentDao,
    private val apiModel: ICommentApiModel,
    private val cacheModel: ICommentCacheModel
) : RemoteMediator<Int, CommentEntity>(), KoinComponent {

    /**
     * Cursor for the next page. It is null after a refresh and after the server returns no cursor,
     * and in that case APPEND ends at once.
     */
    private var cacheId: String? = null

    private val database: EtDataBase by inject()

    override suspend fun load(loadType: LoadType, state: PagingState<Int, CommentEntity>): MediatorResult {
        return try {
            val result = loadPage(loadType)
            result
        } catch (e: Throwable) {
            e.printStackTrace()
            MediatorResult.Error(e)
        }
    }

    internal suspend fun loadPage(loadType: LoadType): MediatorResult {
        // The list only grows downward, so PREPEND never loads. An APPEND with no stored cursor
        // means the last page was already reached.
        cacheId = when (loadType) {
            LoadType.REFRESH -> null
            LoadType.PREPEND -> return MediatorResult.Success(true)
            LoadType.APPEND -> cacheId ?: return MediatorResult.Success(true)
        }

        val listBean = loadDataFromRemote(loadType, cacheId)

        cacheData(loadType, listBean)
        cacheId = listBean.cacheId
        // A page that comes back without a cursor ends paging. The next APPEND then sees null and
        // returns at once.
        return MediatorResult.Success(endOfPaginationReached = cacheId == null)
    }

    private suspend fun loadDataFromRemote(loadType: LoadType, cacheId: String?): CommentListBean {
        // The catch also sees the abnormal-count exception that the wrapping collector throws. On
        // REFRESH it clears the likes and stored comments before rethrowing, so load still reports
        // Error. Only the first page emitted is used.
        return LoadDataFromRemoteFlow(apiModel.getComments(target, cacheId))
            .catch {
                if (shouldRemoveOldData(loadType)) {
                    removeOldData()
                }
                throw it
            }
            .first()
    }

    private suspend fun cacheData(loadType: LoadType, listBean: CommentListBean) {
        val clearAll = loadType == LoadType.REFRESH
        if (clearAll) {
            cacheModel.clearAll()
        }
        cacheModel.setLikes(listBean.likeList)
        val commentList = listBean.commentList
        updateDb(commentList, clearAll)
    }

    private suspend fun updateDb(commentList: List<CommentBean>, clearAll: Boolean) {
        // The delete and the inserts run in one transaction, so readers never see the table empty
        // between them.
        database.withTransaction {
            if (clearAll) {
                dao.deleteAll()
            }
            saveDataToDb(commentList)
        }
    }

    internal suspend fun saveDataToDb(commentList: List<CommentBean>) {
        // New comments are numbered after the highest position already stored for this session
        var position = (dao.getMaxMainPosition(session) ?: 0) + 1
        // Suppose the highest stored position is 20 and three comments arrive. They get 21, 22 and
        // 23, and position ends at 24. A session with no rows starts at 1.
        val entities = commentList.map { it.toEntity(mainPosition = position++, session = session) }
        dao.insertAll(entities)
    }

    private suspend fun removeOldData() {
        cacheModel.clearAll()
        dao.deleteAll()
    }

    private fun shouldRemoveOldData(loadType: LoadType): Boolean {
        return loadType == LoadType.REFRESH
    }
}
