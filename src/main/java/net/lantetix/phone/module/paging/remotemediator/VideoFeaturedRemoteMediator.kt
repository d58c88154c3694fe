/*
 * Fetches featured video pages from the remote API for Paging 3 and caches them in the Room list
 * table selected by listType and listId. A refresh clears that list and fetches with no cursor,
 * while an append sends the stored lastId cursor and adds rows after the ones already cached. Each
 * successful load replaces lastId with the value from the response, so later appends depend on the
 * previous load. Prepend never fetches.
 */
package net.lantetix.phone.module.paging.remotemediator

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import net.lantetix.phone.app.model.data.bean.EditorsChoiceBean
import net.lantetix.phone.app.model.data.bean.toListVideoEntity
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.kotlin.extension.logD
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@OptIn(ExperimentalPagingApi::class)
class VideoFeaturedRemoteMediator(
    private val logTag: String,
    private val listType: Int = 0,
    private val listId: Int = 0,
    private val initializeAction: InitializeAction = InitializeAction.LAUNCH_INITIAL_REFRESH,
    lastId: Long? = null,
) : VideoRemoteMediatorBase(), KoinComponent {

    private val database by inject<EtDataBase>()
    /**
     * The lazily injected database is resolved here, at construction, because this initializer
     * reads it.
     */
    private val listVideoDao = database.listVideoDao()

    private val appData by inject<IEtAppData>()

    private val apiModel by inject<IBoBuTingApiModel> {
        parametersOf(logTag)
    }

    private val videoFeaturedApiUrl = appData.apiList.apiVideoFeatured

    /**
     * Paging cursor for the next append; null makes APPEND end pagination without a request.
     */
    private var lastId: Long? = lastId

    override fun getLastId(): Long? = lastId

    override fun setLastId(id: Long) {
        val oldId = lastId
        logD(logTag, "[setLastId] newId=$id, oldId=$oldId")
        lastId = id
    }

    override suspend fun initialize(): InitializeAction = initializeAction

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ListVideoEntity>
    ): MediatorResult {
        val cacheId = lastId
        logD(logTag, "[load] loadType=$loadType, cacheId=$cacheId")

        return try {
            loadByType(loadType)
        } catch (ex: Exception) {
            MediatorResult.Error(ex)
        }
    }

    private suspend fun loadByType(loadType: LoadType): MediatorResult {
        return when (loadType) {
            LoadType.REFRESH -> loadByType(
                loadId = null,
                isRefresh = true
            )

            LoadType.PREPEND -> MediatorResult.Success(endOfPaginationReached = true)
            // Only APPEND uses the cursor; with none stored, pagination is reported as finished.
            LoadType.APPEND -> loadByType(
                loadId = lastId ?: return MediatorResult.Success(endOfPaginationReached = true),
                isRefresh = false
            )
        }
    }

    private suspend fun loadByType(
        loadId: Long?,
        isRefresh: Boolean,
    ): MediatorResult {
        val bean = loadDataFromRemote(
            isRefresh = isRefresh,
            cacheId = loadId
        )

        cacheData(isRefresh, bean)

        // The cursor is updated only after the rows are cached, so a failed write leaves the old
        // cursor for a retry.
        lastId = bean.lastId

        // An empty page is the only signal that the feed has ended.
        return MediatorResult.Success(endOfPaginationReached = bean.videos.isEmpty())
    }

    private suspend fun cacheData(isRefresh: Boolean, bean: EditorsChoiceBean) {
        val videos = bean.videos
        database.withTransaction {
            // A refresh replaces the cached list instead of appending to it.
            if (isRefresh) {
                removeOldData()
            }
            // Positions continue from the current row count inside the same transaction: with 20
            // rows cached, three new videos get positions 21, 22 and 23.
            val beginPos = if (isRefresh) 0 else listVideoDao.getListSize(listType, listId)
            listVideoDao.insertAll(videos.mapIndexed { index, video ->
                video.toListVideoEntity(listType, listId, beginPos + index + 1)
            })
        }
    }

    internal suspend fun removeOldData() {
        listVideoDao.deleteAll(listType, listId)
    }

    private suspend fun loadDataFromRemote(
        isRefresh: Boolean,
        cacheId: Long?,
    ): EditorsChoiceBean {
        // A refresh has no cursor and sends 0 instead.
        return apiModel
            .getEditorsChoiceList(
                url = videoFeaturedApiUrl,
                lastId = cacheId ?: 0
            )
            .catch { error ->
                logD(logTag, "[loadDataFromRemote] isRefresh=$isRefresh, error=$error")
                // Rethrown after logging so that load returns an Error result.
                throw error
            }
            .first()
    }
}
