package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toListVideoEntity
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoNewsViewModel
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * Stores each received list of [AdapterData] in the database, publishes it as the video list result
 * and then emits [Unit] downstream.
 *
 * @param collector The downstream [FlowCollector] that receives [Unit] after each list.
 * @param model     The view model associated with this data operation
 */
internal class RefreshListCollector(
    private val collector: FlowCollector<Unit>,
    private val model: VideoNewsViewModel,
) : FlowCollector<List<AdapterData>> {

    @Suppress("MagicNumber")
    override suspend fun emit(value: List<AdapterData>) {
        // Every item must be a VideoBean; any other AdapterData throws ClassCastException before
        // anything is inserted.
        val entities = value.mapIndexed { index, adapterData ->
            val videoBean = adapterData as VideoBean
            // Positions are 1-based: the third item gets 3. The bean itself is changed, so the
            // published list carries the same positions.
            videoBean.position = index + 1
            videoBean.toListVideoEntity(
                listType = model.listType,
                listId = model.listId,
                position = videoBean.position,
            )
        }
        // If the insert throws, neither the result nor the loaded state is set.
        model.dao.insertAll(entity = entities)
        model.videoListResult.value = IVideoNewsViewModel.ListResult.Success(list = value)
        model.mutableLoadingState.value = ILoadingStateViewModel.READY

        // Emitted only after storing and publishing.
        collector.emit(Unit)
    }
}
