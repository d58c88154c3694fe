/*
 * Requests the widget news list from the factory's apiUrl and passes each emitted result to a
 * NewsListFlowCollector of kind 1.
 */
package app.widget.coroutines

import app.datastore.FbCommentTokenFlowBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.widget.appwidget.NewsRemoteViewsFactory

class LoadWidgetNewsLambda(private val factory: NewsRemoteViewsFactory) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // catch only covers failures raised by the request flow, which go to the
        // FbCommentTokenFlowBuilder handler; an exception thrown inside the collector is not
        // caught here.
        factory.repository
            .requestAppWidgetNewsList(factory.apiUrl)
            .catch(FbCommentTokenFlowBuilder(11, factory, null))
            .collect(NewsListFlowCollector(factory, 1))
    }
}
