package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

import net.lantetix.phone.app.model.data.bean.SubcategoryBean

class VideoListLoader2(
    private val model: SubcategoryViewModel,
    private val bean: SubcategoryBean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // catch covers only the flow returned by setupForLoading; exceptions thrown inside
        // SubTabsCollector are not caught.
        with(model) { (model.getVideoListFlow(bean)).setupForLoading() }
            .catch { VideoListErrorHandler(model)(this, it) }
            .collect(SubTabsCollector(model))
    }
}
