/*
 * Builds one Epoxy mood item model per row on a background thread, keyed by the row's id.
 * Assigning dataList requests a rebuild, and a click on a model passes that row to
 * onMoodItemClicked.
 */
package net.lantetix.phone.widget.recyclerview.controller

import com.airbnb.epoxy.AsyncEpoxyController
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.epoxymodel.MoodItemModel_
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

class MoodListController(private val imageLoader: EtImageLoader) : AsyncEpoxyController() {

    var dataList: List<MoodItemRow> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }

    /**
     * Read when the click happens, so it can be set or replaced after the models are built.
     */
    var onMoodItemClicked: ((data: MoodItemRow) -> Unit)? = null

    override fun buildModels() {
        dataList.forEach { data ->
            MoodItemModel_(imageLoader)
                .id(data.id)
                .data(data)
                .onItemClicked { _ -> onMoodItemClicked?.invoke(data) }
                .addTo(this)
        }
    }
}
