/*
 * Wraps a flow of video lists so that each emitted list is mapped to list-video entities with the
 * view model's displayType and listId, inserted through its DAO, and then passed downstream
 * unchanged.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toListVideoEntity

// Stores each emitted list in the list-video table before passing it on unchanged
internal class VideoBeanInsertFlow(
    private val upstream: Flow<List<VideoBean>>,
    private val model: TagVideoListViewModel
) : Flow<List<VideoBean>> {
    override suspend fun collect(collector: FlowCollector<List<VideoBean>>) {
        upstream.collect {
            val roomEntityList = it.map { videoBean ->
                videoBean.toListVideoEntity(model.displayType, model.listId, videoBean.position)
            }
            // The insert runs before the emit, so downstream only sees stored lists, and an insert
            // failure ends the flow without emitting.
            model.listVideoDao.insertAll(roomEntityList)
            collector.emit(it)
        }
    }
}
