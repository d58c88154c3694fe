/*
 * Supplies news lists for an app widget by passing the URL unchanged to an INewsApiModel. Koin
 * resolves that model lazily, with this repository's tag as its parameter.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import kotlinx.coroutines.flow.Flow

import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IAppWidgetRepository

import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Factory(binds = [IAppWidgetRepository::class])
class AppWidgetRepository(
        @InjectedParam TAG: String
) : BaseRepository(TAG), IAppWidgetRepository {
    /**
     * The model is resolved on the first request rather than at construction, and it receives the
     * same tag this repository logs with.
     */
    private val newsApiModelLazy: Lazy<INewsApiModel> = inject { parametersOf(TAG) }

    override fun requestAppWidgetNewsList(url: String): Flow<List<NewsItemBean>> =
            newsApiModelLazy.value.requestAppWidgetNewsList(url)
}
