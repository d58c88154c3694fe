/*
 * Writes state 1 for the factory's appWidgetId into the widget preference repository, then hands
 * that write's flow to a NewsListFlowCollector of kind 0.
 */
package app.widget.coroutines

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.widget.appwidget.NewsRemoteViewsFactory

class SetWidgetStateLoadingLambda(private val factory: NewsRemoteViewsFactory) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        factory.newsWidgetPrefRepository.setNewsWidgetState(factory.appWidgetId, 1)
            .collect(NewsListFlowCollector(factory, 0))
    }
}
