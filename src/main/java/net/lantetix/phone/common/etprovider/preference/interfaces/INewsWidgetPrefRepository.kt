/*
 * Declares a Flow of Int-to-Int maps and two Flow-returning calls that set or remove the entry for
 * one widget ID.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import java.util.HashMap
import kotlinx.coroutines.flow.Flow

interface INewsWidgetPrefRepository : IBasePrefDataStore {
    /**
     * Each key is an Int widget ID and each value is an Int UI state, matching the parameters
     * below.
     */
    val newsWidgetStateMap: Flow<HashMap<Int, Int>>

    fun setNewsWidgetState(widgetId: Int, uiState: Int): Flow<Unit>

    fun removeNewsWidgetState(widgetId: Int): Flow<Unit>
}
