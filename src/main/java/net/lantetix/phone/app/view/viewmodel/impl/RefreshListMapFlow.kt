package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * A custom map implementation that turns each list of [AdapterData] into entities stored in the
 * database and emits [Unit] afterwards.
 *
 * @param flow      The original flow containing [AdapterData] (prepared data for UI presentation)
 * @param model     The view model associated with this data operation
 */
internal class RefreshListMapFlow(
    private val flow: Flow<List<AdapterData>>,
    private val model: VideoNewsViewModel,
) : Flow<Unit> {
    /**
     * Each collection wraps the downstream collector anew, so nothing is stored until collected,
     * and every source list yields exactly one Unit.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) = flow.collect(
        collector = RefreshListCollector(
            collector = collector,
            model = model,
        ),
    )
}
