/*
 * Turns a flow of tutorial section lists into a flow of filtered adapter item lists by wrapping
 * each collector in FeatureTutorialItemCollector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.responsevo.FeatureTutorialRespVo
import net.lantetix.phone.widget.recyclerview.adapter.FeatureTutorialAdapter

internal class FeatureTutorialItemFlow(
    private val upstream: Flow<List<FeatureTutorialRespVo.Section>>
) : Flow<List<FeatureTutorialAdapter.ItemData>> {

    override suspend fun collect(collector: FlowCollector<List<FeatureTutorialAdapter.ItemData>>) {
        // Each collect call collects the upstream again.
        upstream.collect(FeatureTutorialItemCollector(collector))
    }

}
