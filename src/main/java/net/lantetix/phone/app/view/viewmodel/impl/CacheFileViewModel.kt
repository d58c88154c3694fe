/*
 * Builds a tree of FileNode objects from files and publishes it through cacheFileNode, with
 * message available for text. createFileNodes recurses into each directory listing until the given
 * depth is used up. getCacheFiles wraps CacheFileLoadAction in a cold flow, so the action runs
 * again on each collection. requestCacheFiles runs CacheFileCollector and deleteCacheFile runs
 * LoadFileNodesAction, each in viewModelScope.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel.FileNode
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.EtFileUtils
import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@KoinViewModel
class CacheFileViewModel(

    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel(), ICacheFileViewModel, KoinComponent {

    internal val tag = "CacheFileViewModel"

    private val stringRes: IEtStringRes by inject()

    override val cacheFileNode: MutableLiveData<FileNode> = MutableLiveData()
    override val message: MutableLiveData<String> = MutableLiveData()

    /**
     * depth is the number of levels still to list: depth 0 gives a node without fileList, and
     * depth 2 gives children and grandchildren. The id is the hash of the path, so two different
     * paths can share an id.
     */
    internal fun createFileNodes(file: File, depth: Int): FileNode {
        return FileNode(
            id = file.path.hashCode().toLong(),
            fileName = file.name,
            filePath = file.path
        ).also { fileNode ->

            // only descend while depth remains
            if (depth > 0) {
                fileNode.fileList = EtFileUtils.getFileList(file).map { createFileNodes(it, depth - 1) }
            }
        }
    }

    /**
     * No work happens until a collector subscribes, and each subscription passes its own
     * FlowCollector to the action.
     */
    internal fun getCacheFiles(): Flow<FileNode> = flow {

        CacheFileLoadAction(this@CacheFileViewModel).invoke(this)
    }

    override fun deleteCacheFile(fileNode: FileNode) {

        viewModelScope.launch {

            LoadFileNodesAction(
                viewModel = this@CacheFileViewModel,
                node = fileNode
            ).invoke()
        }
    }

    override fun requestCacheFiles() {

        viewModelScope.launch {

            CacheFileCollector(viewModel = this@CacheFileViewModel).run()
        }
    }
}
