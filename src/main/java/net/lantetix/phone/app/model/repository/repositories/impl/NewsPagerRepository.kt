/*
 * Supplies a paged list of general news built from the base class's data source factory, with no
 * session-based paging of its own. nextSession always reads null and ignores writes, and
 * requestNewsList ignores its session argument.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.repository.repositories.INewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.module.paging.PagedListing
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam

/**
 * Repository for general news list.
 */
@Factory(binds = [])
class NewsPagerRepository(
    @InjectedParam TAG: String,
    @InjectedParam dbArgs: IPagedNewsRepositoryBase.DbArgs,
    @InjectedParam pagedListConfig: PagedList.Config
) : PagedNewsRepositoryBase(TAG, dbArgs, pagedListConfig),
    INewsPagerRepository {

    private val pagingConfig = pagedListConfig

    override var nextSession: String?
        get() = null
        set(value) = Unit

    override fun requestNewsList(
        session: String?
    ): PagedListing<IAdapterData> {
        // A new factory and LiveData paged list are built on every call, sharing the base class's
        // responseState and dataLoadState; the last argument is an empty lambda.
        val factory = createDataSourceFactory()
        val livePagedList = LivePagedListBuilder(factory, pagingConfig).build()
        return PagedListing(
            livePagedList,
            responseState,
            dataLoadState,
            {}
        )
    }
}
