/*
 * Turns dataList into one Epoxy model per program row, hides the divider on the final row, and
 * forwards item taps and follow toggles to the two nullable callbacks. Only assigning dataList
 * schedules the asynchronous rebuild, so changes reach the screen through reassignment.
 */
package net.lantetix.phone.widget.recyclerview.controller

import com.airbnb.epoxy.AsyncEpoxyController
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.epoxymodel.ProgramListItemModel_
import net.lantetix.phone.widget.recyclerview.row.ProgramListItemRow

class ProgramListController(
        private val imageLoader: EtImageLoader
) : AsyncEpoxyController() {
    var dataList: List<ProgramListItemRow> = mutableListOf()
        set(value) {
            field = value
            requestModelBuild()
        }

    var onProgramItemClicked: ((ProgramListItemRow) -> Unit)? = null
    var onProgramItemChecked: ((ProgramListItemRow) -> Unit)? = null

    override fun buildModels() {
        // Computed once so each row can tell whether it is last; with an empty list it is -1 and
        // no model is added.
        val lastIndex = dataList.lastIndex
        dataList.forEachIndexed { index, row ->
            add(ProgramListItemModel_(imageLoader)
                    .id(row.id)
                    .data(row)
                    .hideDivider(index == lastIndex)
                    .onItemClicked { onProgramItemClicked?.invoke(row) }
                    .onFollowStateChanged { item, isChecked ->
                        onProgramItemChecked?.invoke(item.copy(isChecked = isChecked!!))
                    })
        }
    }
}
