/*
 * Suspending block that, once started in a coroutine scope, clears the news widget preferences
 * through a repository resolved from the provider's Koin context.
 */
package app.widget.coroutines

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.view.viewmodel.impl.TagVideoListCollector
import net.lantetix.phone.common.etprovider.preference.interfaces.INewsWidgetPrefRepository
import net.lantetix.phone.widget.appwidget.NewsAppWidgetProvider
import org.koin.core.component.get

class ClearWidgetStateLambda(
    private val provider: NewsAppWidgetProvider,
    private val koinCallback: () -> Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = provider.get<INewsWidgetPrefRepository>()
        // The clear flow's values go to a TagVideoListCollector of kind 7, which also receives
        // koinCallback.
        repository.clearFlow()
            .collect(TagVideoListCollector(koinCallback, 7))
    }
}
