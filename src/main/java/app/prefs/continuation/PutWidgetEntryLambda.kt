package app.prefs.continuation

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.common.etprovider.preference.repository.NewsWidgetPrefRepository

/** Puts a widget entry into the map and returns the flow that saves it. */
internal class PutWidgetEntryLambda(
    private val widgetId: Int,
    private val widgetValue: Int,
    private val repository: NewsWidgetPrefRepository
) : suspend (HashMap<Int, Int>) -> Flow<*> {

    /**
     * An existing value for this widget id is overwritten. The caller's map is changed in place
     * before saving.
     */
    override suspend operator fun invoke(widgetMap: HashMap<Int, Int>): Flow<*> {
        widgetMap[widgetId] = widgetValue
        return repository.saveDataFlow(widgetMap)
    }
}
