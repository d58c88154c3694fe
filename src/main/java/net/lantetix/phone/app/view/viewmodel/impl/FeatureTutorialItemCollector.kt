/*
 * Collects lists of tutorial sections and re-emits each one downstream as a single flat list of
 * adapter items, keeping only content types 0 and 1.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.responsevo.FeatureTutorialRespVo
import net.lantetix.phone.app.model.data.responsevo.toFeatureTutorialAdapterItemList
import net.lantetix.phone.widget.recyclerview.adapter.FeatureTutorialAdapter

internal class FeatureTutorialItemCollector(
    private val downstream: FlowCollector<List<FeatureTutorialAdapter.ItemData>>
) : FlowCollector<List<FeatureTutorialRespVo.Section>> {

    override suspend fun emit(value: List<FeatureTutorialRespVo.Section>) {
        // Sections are expanded in order and concatenated. reduce throws on an empty section list,
        // so an empty emission fails the collection instead of emitting an empty list.
        val rawItemList = value
            .map { byContentType ->
                byContentType.toFeatureTutorialAdapterItemList()
            }.reduce { accumulate, itemList ->
                accumulate + itemList
            }

        // Only content types 0 and 1 are shown
        rawItemList
            .filter { adapterData ->
                adapterData.contentType == 0 ||
                        adapterData.contentType == 1
            }
            .let { filteredList ->
                downstream.emit(filteredList)
            }
    }

}
