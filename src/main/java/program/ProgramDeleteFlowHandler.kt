package program

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.PopularSearchBean
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import kotlin.coroutines.Continuation

/**
 * Catch handler of the popular keyword request: a failed request shows the stale cached keywords,
 * if any. [completion] is the caller's continuation slot and [kind] its slot (5); neither changes
 * the handling.
 */
class ProgramDeleteFlowHandler<T>(
    private val bean: PopularSearchBean?,
    private val viewModel: SearchPagerViewModel,
    private val completion: Continuation<*>?,
    private val kind: Int
) : suspend (FlowCollector<T>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<T>, error: Throwable) {
        bean?.let { viewModel.popularKeywords.value = it.keywords }
    }
}
