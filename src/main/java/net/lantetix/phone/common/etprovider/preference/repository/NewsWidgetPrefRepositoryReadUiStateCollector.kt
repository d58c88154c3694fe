package net.lantetix.phone.common.etprovider.preference.repository

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.common.utils.EtGsonUtils

// Parses the stored JSON into a widget state map, empty when blank or unparsable
internal class NewsWidgetPrefRepositoryReadUiStateCollector(
    private val collector: FlowCollector<HashMap<Int, Int>>
) : FlowCollector<String> {

    /**
     * Blank text never reaches Gson. A null parse result also becomes an empty map, so downstream
     * always gets a map.
     */
    override suspend fun emit(value: String) {
        collector.emit(
            if (value.isBlank().not())
                EtGsonUtils.fromJson<HashMap<Int, Int>>(value, NewsWidgetPrefRepositoryReadUiStateTypeToken().type)
                    ?: hashMapOf()
            else
                hashMapOf()
        )
    }

}
