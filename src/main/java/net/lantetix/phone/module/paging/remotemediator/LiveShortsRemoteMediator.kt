package net.lantetix.phone.module.paging.remotemediator

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import androidx.paging.RemoteMediator.MediatorResult.Success
import androidx.room.withTransaction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.app.model.data.bean.toListVideoEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class LiveShortsRemoteMediator(
    val logTag: String,
    val dataSrcUrl: String,
    val listType: Int = 12,
    val listId: Int = 0,
    var firstVideo: VideoBean? = null,
    /**
     * Action returned from [initialize].
     */
    private val initializeAction: InitializeAction = InitializeAction.LAUNCH_INITIAL_REFRESH,
    lastId: Long? = null
) : VideoRemoteMediatorBase(), KoinComponent {
    private val database: EtDataBase by inject()
    private val listVideoDao = database.listVideoDao()
    private val apiModel: IBoBuTingApiModel by inject { parametersOf(logTag) }
    private var lastId: Long? = lastId
    override fun getLastId(): Long? = lastId
    override fun setLastId(id: Long) {
        lastId = id
    }

    // region override from RemoteMediator
    override suspend fun initialize(): InitializeAction = initializeAction

    override suspend fun load(loadType: LoadType, state: PagingState<Int, ListVideoEntity>): MediatorResult {
        return try {
            loadPage(loadType)
        } catch (e: Exception) {
            // This also turns the rethrown refresh error into an Error result.
            MediatorResult.Error(e)
        }
    }
    // endregion

    internal suspend fun loadPage(
        loadType: LoadType
    ): MediatorResult {
        val cacheId: Long? = when (loadType) {
            LoadType.REFRESH -> null
            // The list only grows downward; nothing is ever loaded before the first item.
            LoadType.PREPEND -> return Success(endOfPaginationReached = true)
            LoadType.APPEND -> lastId ?: return Success(endOfPaginationReached = true)
        }

        val refresh = loadType == LoadType.REFRESH
        val firstVideo = firstVideo // capture to local variable for smart casting
        if (refresh && firstVideo != null) {
            // grab the latest BOBUTING version of the video, keep the current one on failure
            this.firstVideo = apiModel.getVideoInfoFlow(firstVideo.id, firstVideo.programType)
                .catch { emit(firstVideo) }
                .first()
        }

        return try {
            // got result, prepare list and add first Video to the top
            val prev = cacheId ?: 0L
            val result = apiModel.getEditorsChoiceList(dataSrcUrl, prev).first()
            cacheData(result.videos, refresh)
            // lastId only advances after the page is cached, so a failed insert retries the same
            // cursor.
            lastId = result.lastId
            Success(endOfPaginationReached = result.videos.isEmpty())
        } catch (e: Exception) {
            if (refresh && this.firstVideo != null) {
                // if refresh fails but we have the first video, treat this refresh as a success
                // with only the first video, and end pagination by setting last id to null
                cacheData(emptyList(), true)
                // With lastId null, the next APPEND returns end of pagination at once without
                // calling the server.
                lastId = null
                Success(endOfPaginationReached = true)
            } else {
                // A failed refresh with no first video clears the cached list instead of leaving
                // the old one, then reports the error.
                if (refresh) listVideoDao.deleteAll(listType, listId)
                throw e
            }
        }
    }

    /**
     * insert handled videos to database
     * @param resultVideos videos returned from server; firstVideo is removed from them
     * @param refresh refresh flag obtained from [LoadType] in load; true puts firstVideo at the top
     */
    private suspend fun cacheData(resultVideos: List<VideoBean>, refresh: Boolean) {
        var videos = resultVideos
        firstVideo?.also {
            videos = videos.toMutableList().apply {
                // Drops the pinned first video from server results so it is never listed twice. On
                // APPEND it is removed and not re-added, so it stays only at the top.
                removeAll { video -> video.id == it.id }
                if (refresh) add(0, it)
            }
        }
        // Delete, rank and save run in one transaction, so a failure keeps the previous list
        // intact.
        database.withTransaction {
            if (refresh) {
                listVideoDao.deleteAll(listType, listId)
            }
            // Positions are 1-based, as the player reads them, and continue after the rows already saved.
            val beginPos = if (refresh) 0 else listVideoDao.getListSize(listType, listId)
            listVideoDao.insertAll(videos.mapIndexed { index, video ->
                video.toListVideoEntity(listType, listId, beginPos + index + 1)
            })
        }
    }
}
