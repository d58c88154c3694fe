/*
 * A redemption list section (type 119) that holds RedemptionItem rows (type 120) and a
 * LoadingState. Empty and error rows reuse shared placeholder items.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterRedemptionListBean(
    val position: Long,
    var list: List<RedemptionItem>,
    val loadingState: LoadingState
) : AdapterData {
    override val adapterDataType: Int
        get() = 119
    override val identifier: Long = position

    data class RedemptionItem(
        val id: String,
        val title: String,
        val dueDate: Long,
        var applyTime: Long
    ) : AdapterData {
        override val adapterDataType: Int
            get() = 120
        /**
         * The string id's hashCode widened to Long, so unlike the other beans this does not follow
         * position.
         */
        override val identifier: Long = id.hashCode().toLong()

        companion object {
            const val EMPTY_ITEM_ID = "-1"
            const val ERROR_ITEM_ID = "-2"

            // Shared placeholders with a blank title and zero times, told apart only by their
            // sentinel ids.
            val EMPTY_ITEM = RedemptionItem(EMPTY_ITEM_ID,"", 0,0)
            val ERROR_ITEM = RedemptionItem(ERROR_ITEM_ID,"", 0,0)
        }
    }
}
