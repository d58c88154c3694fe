/*
 * Declares fetching a list of news items from a given URL as a Kotlin Flow.
 */
package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.NewsItemBean

internal interface IAppWidgetRepository {

    fun requestAppWidgetNewsList(url: String): Flow<List<NewsItemBean>>
}
