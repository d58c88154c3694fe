/*
 * Exposes cache files as a FileNode tree, deletes a chosen node and reports messages.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

interface ICacheFileViewModel {

    val cacheFileNode: LiveData<FileNode>

    val message: LiveData<String>

    fun requestCacheFiles()

    fun deleteCacheFile(fileNode: FileNode)

    /**
     * Children sit in the mutable fileList, and an empty list marks a leaf.
     */
    data class FileNode(
        val id: Long,
        val fileName: String,
        val filePath: String,
        var fileList: List<FileNode> = emptyList()
    )
}
