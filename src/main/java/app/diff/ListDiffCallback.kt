/*
 * Feeds DiffUtil from parallel lists, where index i of an id list and of its hash list describe
 * the same item.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback(
    private val oldIdList: List<Long>,
    private val oldHashList: List<Int>,
    private val newIdList: List<Long>,
    private val newHashList: List<Int>
) : DiffUtil.Callback() {

    /**
     * Sizes come from the id lists, so each hash list must be at least as long as its id list or
     * lookups throw.
     */
    override fun getOldListSize(): Int {
        return oldIdList.size
    }

    override fun getNewListSize(): Int {
        return newIdList.size
    }

    /**
     * DiffUtil asks this only for pairs already matched by id, so equal hashes mean no rebind;
     * e.g. hashes 41 and 41 give true.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldHashList[oldItemPosition] == newHashList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldIdList[oldItemPosition] == newIdList[newItemPosition]
    }
}
