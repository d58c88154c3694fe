/*
 * Drives an asynchronous Epoxy list of voice news rows: assigning dataList rebuilds the models,
 * one per row, and only the last row hides its divider.
 */
package net.lantetix.phone.widget.recyclerview.controller

import com.airbnb.epoxy.AsyncEpoxyController
import net.lantetix.phone.widget.recyclerview.epoxymodel.VoiceNewsItemModel_
import net.lantetix.phone.widget.recyclerview.row.VoiceNewsItemRow

/**
 * 語音新聞列表
 *
 */
class VoiceNewsListController : AsyncEpoxyController() {

    var dataList: List<VoiceNewsItemRow> = emptyList()
    set(value) {
        field = value
        requestModelBuild()
    }

    override fun buildModels() {
        // The id pairs the index with the row's data-class hash, so changing the title, read flag
        // or selection of a row gives it a new id.
        dataList.forEachIndexed { index, voiceNewsItemRow ->
            VoiceNewsItemModel_()
                    .id(index, voiceNewsItemRow.hashCode())
                    .title(voiceNewsItemRow.title)
                    .hasRead(voiceNewsItemRow.hasRead)
                    .hasSelected(voiceNewsItemRow.isSelected)
                    .hideDivider(index == dataList.lastIndex)
                    .addTo(this)
        }
    }
}
