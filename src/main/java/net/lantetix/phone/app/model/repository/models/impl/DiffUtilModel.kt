/*
 * Holds two snapshots of a list, the identifiers and the hash codes, and builds a
 * DiffUtil.Callback that compares the previous snapshot with the current one. Each setList call
 * shifts the current snapshot into the old slot, so getDiffResult always compares the last two
 * lists given. setList must therefore run before getDiffResult for each update.
 */
package net.lantetix.phone.app.model.repository.models.impl

import androidx.recyclerview.widget.DiffUtil
import net.lantetix.module.common.widget.IDiffDataHook
import net.lantetix.phone.app.model.repository.models.IDiffUtilModel
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam

/**
 * Implementation of [IDiffUtilModel].
 *
 * @param logTag The log tag passed from [InjectedParam].
 */
@Factory(binds = [IDiffUtilModel::class])
class DiffUtilModel(@InjectedParam logTag: String) : BaseModel(logTag),
    IDiffUtilModel {

    private var oldIdList: List<Long> = listOf()
    private var oldHashList: List<Int> = listOf()

    private var newIdList: List<Long> = listOf()
    private var newHashList: List<Int> = listOf()

    override fun setList(list: List<IDiffDataHook>?) {
        oldIdList = newIdList
        oldHashList = newHashList

        // A null list becomes empty, so the next diff reports every previous item as removed.
        newIdList = list?.map { it.identifier } ?: emptyList()
        newHashList = list?.map { it.hashCode() } ?: emptyList()
    }

    override fun getDiffResult(): DiffUtil.Callback {
        // Passes the current list references in. setList later replaces these fields instead of
        // mutating them, so a callback already built keeps its own pair of snapshots.
        val diffResult = DiffResult(
            oldIdList = oldIdList,
            oldHashList = oldHashList,
            newIdList = newIdList,
            newHashList = newHashList
        )

        etLog.d(
            "[getDiffResult] old: ", diffResult.oldListSize,
            " -> new: ", diffResult.newListSize
        )

        return diffResult
    }

    inner class DiffResult(
        private val oldIdList: List<Long>,
        private val oldHashList: List<Int>,
        private val newIdList: List<Long>,
        private val newHashList: List<Int>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldIdList.size
        }

        override fun getNewListSize(): Int {
            return newIdList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents count as equal when hash codes match, so an item's hashCode must change
            // whenever its displayed data changes.
            return oldHashList[oldItemPosition] == newHashList[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Item identity comes only from the identifier, so the same identifier at different
            // positions is detected as a move.
            return oldIdList[oldItemPosition] == newIdList[newItemPosition]
        }
    }
}
