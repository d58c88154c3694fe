/*
 * Deletes the files under one cache node's path and emits the success flag from
 * EtFileUtils.deleteFiles as the only value of the flow this block builds.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.common.utils.EtFileUtils
import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel

class DeleteCacheFilesLambda(val node: ICacheFileViewModel.FileNode) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>): Unit {
        val deleteState: Boolean = EtFileUtils.deleteFiles(node.filePath)
        collector.emit(deleteState)
    }
}
