/*
 * Acts as a flow body that stores videos before emitting them: invoke treats the held items as
 * VideoBeans, and insertVideos maps each to an entity tagged with listType, listId and its own
 * position, inserts them all, then emits the unchanged list.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toListVideoEntity

/**
 * 將短影片轉換成需要的格式，插入 Database 後收集
 */
private suspend fun SubcategoryViewModel.insertVideos(collector: FlowCollector<List<VideoBean>>, list: List<VideoBean>) {
    val videoEntities = list.map {
        it.toListVideoEntity(listType = listType, listId = listId, position = it.position)
    }
    dao.insertAll(videoEntities)
    // Emitted only after insertAll returns.
    collector.emit(list)
}

/**
 * The block of the flow that [SubcategoryFlowCreator] builds: inserts [items] and emits them.
 */
internal class SubcategoryVideoInsertCollector(
    private val items: List<*>,
    private val viewModel: SubcategoryViewModel
) : suspend (FlowCollector<List<VideoBean>>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<List<VideoBean>>) {
        viewModel.insertVideos(collector, items as List<VideoBean>)
    }
}
