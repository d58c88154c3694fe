/*
 * Loads recommended news for a given url with no side data. The first load is an ordinary page
 * request marked as initial.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.paging.PagedList
import net.lantetix.phone.app.model.repository.repositories.INewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam

@Factory(binds = [])
class RecNewsPagerRepository(
    @InjectedParam tag: String,
    @InjectedParam dbArgs: IPagedNewsRepositoryBase.DbArgs,
    @InjectedParam pagedListConfig: PagedList.Config,
    @InjectedParam url: String
) : RecNewsDbRepository(tag, dbArgs, pagedListConfig, url), INewsPagerRepository {
    /**
     * Because isInitialLoad is true, loadMoreData sends the request even when the session is null.
     */
    override fun loadInitialData(session: String?) {
        loadMoreData(true, session)
    }
}
