/*
 * Exposes one video list, selected by list type and id, as a Paging 3 flow of database rows that a
 * remote mediator fills. The Pager's source factory records each new PagingSource, and after every
 * REFRESH load of the wrapped mediator that source is invalidated so the stored rows are read
 * again. Last id handling goes to the mediator, and cleanup goes to the DAO.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.repository.repositories.IPagingVideoListRepository
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.dao.ListVideoDao
import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.module.paging.remotemediator.VideoRemoteMediatorBase
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Koin builds a new instance per request, with all five constructor values passed as injected
 * parameters.
 */
@Factory(binds = [IPagingVideoListRepository::class])
class PagingVideoListRepository(
    @InjectedParam logTag: String,
    @InjectedParam internal val listType: Int,
    @InjectedParam internal val listId: Int,
    @InjectedParam private val pagingConfig: PagingConfig,
    @InjectedParam private val remoteMediator: VideoRemoteMediatorBase
) : IPagingVideoListRepository, KoinComponent {

    // private

    private val databaseLazy: Lazy<EtDataBase> = inject()

    /**
     * Reading databaseLazy.value here resolves the database at construction, not on first use.
     */
    internal val listVideoDao: ListVideoDao = databaseLazy.value.listVideoDao()

    /**
     * Only the most recent source is kept, so invalidation reaches the one the Pager currently
     * reads; it stays null until the factory first runs.
     */
    private var pagingSource: PagingSource<Int, ListVideoEntity>? = null

    // override

    override fun getLastId(): Long? = remoteMediator.getLastId()

    override fun setLastId(lastId: Long) {
        remoteMediator.setLastId(lastId)
    }

    @ExperimentalPagingApi
    override fun requestVideoListFlow(): Flow<PagingData<ListVideoEntity>> =
        Pager(
            config = pagingConfig,
            // Room 2.8.4's paging source drops a change stored while its first load still runs, so
            // the rows that the mediator's refresh stored are read again once that refresh is done.
            remoteMediator = object : RemoteMediator<Int, ListVideoEntity>() {
                // The initial-refresh decision is left to the wrapped mediator.
                override suspend fun initialize() = remoteMediator.initialize()
                // The wrapped result is returned unchanged; invalidation follows only REFRESH, so
                // APPEND and PREPEND loads cause no reread, and a null pagingSource makes it a
                // no-op.
                override suspend fun load(loadType: LoadType, state: PagingState<Int, ListVideoEntity>) =
                    remoteMediator.load(loadType, state).also { if (loadType == LoadType.REFRESH) pagingSource?.invalidate() }
            },
            pagingSourceFactory = { listVideoDao.getAllByPagingSource(listType, listId).also { pagingSource = it } }
        ).flow

    /**
     * Deletes all stored rows for this list type and id.
     */
    override suspend fun removeOldData() {
        listVideoDao.deleteAll(listType, listId)
    }
}
