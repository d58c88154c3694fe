package app.prefs.continuation

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.common.etprovider.preference.repository.NewsWidgetPrefRepository

/** Removes a widget entry from the map and returns the flow that saves it. */
internal class RemoveWidgetEntryLambda(
    private val widgetId: Int,
    private val repository: NewsWidgetPrefRepository
) : suspend (HashMap<Int, Int>) -> Flow<*> {

    /**
     * Changes the caller's map in place. Removing an id that is absent still triggers a save.
     */
    override suspend operator fun invoke(widgetMap: HashMap<Int, Int>): Flow<*> {
        widgetMap.remove(widgetId)
        return repository.saveDataFlow(widgetMap)
    }
}
