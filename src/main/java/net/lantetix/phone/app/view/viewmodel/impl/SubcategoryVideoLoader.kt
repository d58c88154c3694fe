/*
 * Returns a flow for a new video list. An empty input emits one empty list and never calls
 * processVideoListDB.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.flowOf
import net.lantetix.phone.app.model.data.bean.VideoBean

class SubcategoryVideoLoader(
    private val viewModel: SubcategoryViewModel
) {
    fun load(newVideoList: List<VideoBean>) =
        if (newVideoList.isEmpty()) {
            flowOf(emptyList())
        } else {
            viewModel.processVideoListDB(newVideoList)
        }
}
