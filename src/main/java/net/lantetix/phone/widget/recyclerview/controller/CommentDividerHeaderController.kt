/*
 * Builds exactly one section-header model for an Epoxy list from the header row currently held.
 * Assigning the header schedules an asynchronous rebuild.
 */
package net.lantetix.phone.widget.recyclerview.controller

import com.airbnb.epoxy.AsyncEpoxyController

import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentSectionHeaderModel_
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

/**
 * Controls the model build of divider header in comment list.
 */
class CommentDividerHeaderController : AsyncEpoxyController() {

    var headerData: CommentItemRow.SectionHeader? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    override fun buildModels() {
        val headerData = this.headerData

        // A null header still produces a model, with the fixed id -1, so the list always holds one
        // entry.
        val model = if (headerData != null) {
            CommentSectionHeaderModel_()
                .id(headerData.hashCode())
                .row(headerData)
        } else {
            CommentSectionHeaderModel_().id(-1)
        }

        model.addTo(this)
    }
}
