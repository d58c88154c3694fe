/*
 * Keeps a Room-cached list of followed videos in step with the server for Paging, where each load
 * fetches one page and writes it to the list table. A refresh reads the bookmark program ids from
 * the bookmark repository and remembers them. It then clears the cached rows and requests the list
 * with cursor 0. An append reuses the remembered ids and the stored lastId. Because lastId and
 * bookmarkIds carry state from one load to the next, an append depends on an earlier refresh or
 * the constructor having set them.
 */
package net.lantetix.phone.module.paging.remotemediator

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.LorreFenListBean
import net.lantetix.phone.app.model.data.bean.toListVideoEntity
import net.lantetix.phone.app.model.repository.api.IVideoProgramApiModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.dao.ListVideoDao
import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.kotlin.extension.logD
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class VideoFollowingRemoteMediator(
    private val logTag: String,
    private val listType: Int,
    private val listId: Int = 0,
    private val initializeAction: InitializeAction = InitializeAction.LAUNCH_INITIAL_REFRESH,
    lastId: Long? = null,
) : VideoRemoteMediatorBase(), KoinComponent {

    private val database: EtDataBase by inject()

    /**
     * Reading database here resolves the lazy injection as soon as the mediator is built.
     */
    private val listVideoDao: ListVideoDao = database.listVideoDao()

    private val apiModel: IVideoProgramApiModel by inject { parametersOf(logTag) }

    private val bookmarkRepository: IBookmarkRepository by inject { parametersOf(logTag) }

    /**
     * Cursor for the next append, seeded from the constructor and replaced after each successful
     * load.
     */
    private var lastId: Long? = lastId

    override fun getLastId(): Long? {
        return lastId
    }

    override fun setLastId(id: Long) {
        lastId.let {
            logD(logTag, "[setLastId] newId=$id, oldId=$it")
            this.lastId = id
        }
    }

    /**
     * Filled only on refresh; appends resend these ids instead of reading the repository again.
     */
    private var bookmarkIds: List<Long> = emptyList()

    override suspend fun initialize(): InitializeAction = initializeAction

    override suspend fun load(loadType: LoadType, state: PagingState<Int, ListVideoEntity>): MediatorResult {
        val cacheId = getLastId()
        logD(logTag, "[load] loadType=$loadType, cacheId=$cacheId")
        return try {
            // Prepend is never loaded, and an append with no cursor is treated as the end of the
            // list.
            val loadKey: Long? = when (loadType) {
                LoadType.REFRESH -> null
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> lastId ?: return MediatorResult.Success(endOfPaginationReached = true)
            }

            val bean = loadDataFromRemote(
                isRefresh = loadType == LoadType.REFRESH,
                lastId = loadKey
            )

            cacheData(loadType == LoadType.REFRESH, bean)

            // The next cursor comes from the response, not from the last stored row.
            lastId = bean.lastId

            // An empty page ends paging; a page whose lastId is null ends it at the next append
            // through the check above.
            val endOfPaginationReached = bean.videos.isEmpty()
            MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        } catch (ex: Exception) {
            MediatorResult.Error(ex)
        }
    }

    // A refresh replaces the cached list before the new page is stored.
    private suspend fun cacheData(isRefresh: Boolean, bean: LorreFenListBean) {
        val videos = bean.videos
        database.withTransaction {
            if (isRefresh) {
                removeOldData()
            }
            // Positions continue from the stored row count: 20 rows plus 3 new videos give
            // positions 21, 22 and 23, while a refresh starts at 1.
            val beginPos = if (isRefresh) 0 else listVideoDao.getListSize(listType, listId)
            listVideoDao.insertAll(videos.mapIndexed { index, video ->
                video.toListVideoEntity(listType, listId, beginPos + index + 1)
            })
        }
    }

    internal suspend fun removeOldData() {
        listVideoDao.deleteAll(listType, listId)
    }

    private suspend fun loadDataFromRemote(isRefresh: Boolean, lastId: Long?): LorreFenListBean {
        val ids = if (isRefresh) {
            // An error here ends the flow without a value, so first() throws and load returns
            // MediatorResult.Error.
            bookmarkRepository.getProgramListFlow().catch {
            }.map { list ->
                list.orEmpty().map { it.mainId }.also { bookmarkIds = it }
            }
        } else {
            flowOf(bookmarkIds)
        }

        // Only the first response is used; a refresh always sends 0 as the cursor.
        return ids.flatMapConcat { ids ->
            apiModel.getFollowingList(
                lastId = lastId.takeUnless { isRefresh } ?: 0L,
                idList = ids
            ).catch {
            }
        }.first()
    }
}
