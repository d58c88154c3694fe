/*
 * When loading fails, shows one video item from getFakeVideoBeanById instead; the view model's
 * entry must be a SingleVideo, or the cast throws.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean

class LiveVideoErrorHandler(private val viewModel: LiveContentListViewModel){
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        viewModel.apply {
            showSingleVideoItem(getFakeVideoBeanById(id = (videoContentListEntry as VideoContentListEntryBean.SingleVideo).id))
        }
    }
}
