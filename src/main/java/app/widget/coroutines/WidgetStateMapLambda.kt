/*
 * Reads the stored state map of the news widgets through a repository resolved from the provider's
 * Koin context.
 */
package app.widget.coroutines

import android.content.Context
import collectors.WidgetUpdateCollector
import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.common.etprovider.preference.interfaces.INewsWidgetPrefRepository
import net.lantetix.phone.widget.appwidget.NewsAppWidgetProvider
import org.koin.core.component.get

class WidgetStateMapLambda(
    private val provider: NewsAppWidgetProvider,
    private val appWidgetIds: IntArray,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val newsWidgetPrefRepository = provider.get<INewsWidgetPrefRepository>()
        // The collector receives kind 3 together with the widget ids, context and provider
        // captured when this block was built.
        newsWidgetPrefRepository.getNewsWidgetStateMap().collect(
            WidgetUpdateCollector(
                3,
                appWidgetIds,
                context,
                provider
            )
        )
    }
}
