/*
 * Turns a flow of stored JSON strings into a flow of widget state maps by wrapping each downstream
 * collector in NewsWidgetPrefRepositoryReadUiStateCollector.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NewsWidgetPrefRepositoryReadUiStateMap(private val upstream: Flow<String>) : Flow<HashMap<Int, Int>> {

    override suspend fun collect(collector: FlowCollector<HashMap<Int, Int>>) {
        upstream.collect(NewsWidgetPrefRepositoryReadUiStateCollector(collector))
    }

}
