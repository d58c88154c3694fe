package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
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
     * The database is resolved when the repository is constructed, even though it is injected
     * lazily.
     */
    internal val listVideoDao: ListVideoDao = databaseLazy.value.listVideoDao()

    // override

    override fun getLastId(): Long? = remoteMediator.getLastId()

    /**
     * The last id is kept in the remote mediator, which uses it for further remote loads.
     */
    override fun setLastId(lastId: Long) {
        remoteMediator.setLastId(lastId)
    }

    /**
     * The factory builds a new PagingSource each time the previous one is invalidated, because
     * Pager cannot reuse one.
     */
    @ExperimentalPagingApi
    override fun requestVideoListFlow(): Flow<PagingData<ListVideoEntity>> =
        Pager(
            config = pagingConfig,
            remoteMediator = remoteMediator,
            pagingSourceFactory = { listVideoDao.getAllByPagingSource(listType, listId) }
        ).flow

    /**
     * Deletes only the rows for this listType and listId.
     */
    override suspend fun removeOldData() {
        listVideoDao.deleteAll(listType, listId)
    }
}
