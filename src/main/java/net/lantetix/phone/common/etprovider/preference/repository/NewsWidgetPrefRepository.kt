/*
 * Keeps a map from news widget id to an integer UI state, stored as one JSON string under a single
 * preference key. Reads turn the stored string into a map through
 * NewsWidgetPrefRepositoryReadUiStateMap. Set and remove each read that map, change one entry, and
 * write the whole map back through saveDataFlow.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.common.etprovider.newsWidgetPrefDataStore
import net.lantetix.phone.common.etprovider.preference.interfaces.INewsWidgetPrefRepository
import org.koin.core.annotation.Factory

@Factory(binds = [INewsWidgetPrefRepository::class])
class NewsWidgetPrefRepository(
    context: Context
) : INewsWidgetPrefRepository {

    override val dataStore: DataStore<Preferences> = context.newsWidgetPrefDataStore

    override val newsWidgetStateMap: Flow<HashMap<Int, Int>>
        get() =
        NewsWidgetPrefRepositoryReadUiStateMap(readValueFlow(uiStateKey, "", false))

    /**
     * Removing an id that is not in the map still rewrites the unchanged map.
     */
    override fun removeNewsWidgetState(widgetId: Int): Flow<Unit> =
        NewsWidgetPrefRepositoryReadUiStateMap(readValueFlow(uiStateKey, "", false))
            .flatMapConcat { stateMap ->
                stateMap.remove(widgetId)
                // Each map the read emits is freshly parsed, so changing it affects nothing stored
                // until this write.
                saveDataFlow(stateMap)
            }

    /**
     * A new id adds an entry and an existing id is overwritten; for example, setting widget 5 to 2
     * over a map holding 3→1 saves both entries.
     */
    override fun setNewsWidgetState(widgetId: Int, uiState: Int): Flow<Unit> =
        NewsWidgetPrefRepositoryReadUiStateMap(readValueFlow(uiStateKey, "", false))
            .flatMapConcat { stateMap ->
                stateMap[widgetId] = uiState
                saveDataFlow(stateMap)
            }

    // Emits Unit without writing when the map cannot be serialized
    internal fun saveDataFlow(stateMap: HashMap<Int, Int>): Flow<Unit> =
        EtGsonUtils.toJson(stateMap)?.let { writeValueFlow(uiStateKey, it) } ?: flowOf(Unit)

    companion object PreferencesKeys {

        private val uiStateKey = stringPreferencesKey("key_news_widget_ui_state")

    }
}
