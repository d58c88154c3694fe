/*
 * Writes state 2 for the factory's appWidgetId, and when that write's flow emits, a
 * WidgetItemsCollector preloads the given items' images and installs them on the factory.
 */
package app.widget.coroutines

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.widget.appwidget.NewsRemoteViewsFactory

class SetWidgetStateReadyLambda(private val factory: NewsRemoteViewsFactory, private val items: List<NewsItemBean>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        factory.newsWidgetPrefRepository
            .setNewsWidgetState(factory.appWidgetId, 2)
            .collect(WidgetItemsCollector(factory, items))
    }
}
