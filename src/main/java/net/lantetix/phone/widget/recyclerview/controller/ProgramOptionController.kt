/*
 * Builds one Epoxy model per option row, keyed by the row id, and forwards each tap to
 * onProgramOptionClicked when it is set. Reassigning dataList is what schedules the asynchronous
 * rebuild, so the new list reaches the screen only through assignment.
 */
package net.lantetix.phone.widget.recyclerview.controller

import com.airbnb.epoxy.AsyncEpoxyController
import net.lantetix.phone.widget.recyclerview.epoxymodel.ProgramOptionItemModel_
import net.lantetix.phone.widget.recyclerview.row.ProgramOptionRow

/**
 * to manipulate recycler view data list
 */
class ProgramOptionController : AsyncEpoxyController() {

    var dataList: List<ProgramOptionRow> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }

    var onProgramOptionClicked: ((ProgramOptionRow) -> Unit)? = null

    override fun buildModels() {
        dataList.forEach { row ->
            add(ProgramOptionItemModel_()
                    .id(row.id)
                    .data(row)
                    .onItemClicked { onProgramOptionClicked?.invoke(row) })
        }
    }
}
