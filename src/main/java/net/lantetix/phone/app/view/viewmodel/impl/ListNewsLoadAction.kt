/*
 * Loads the stored news entities of one list type between the start and end times, converts each
 * to a bean and emits them as a single list.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.database.entity.toBean

class ListNewsLoadAction(private val viewModel: NewsContentViewModel, listType: Int, startTime: Long, endTime: Long) {

    private val endTime: Long = endTime

    private val listType: Int = listType

    private val startTime: Long = startTime

   suspend fun invoke(collector: FlowCollector<List<Any>>) {
        val listBeans: List<Any> =
            viewModel.listNewsDao.getAllEntities(listType, startTime, endTime).map { it.toBean() }
        collector.emit(listBeans)
    }
}
