package app.datastore

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.helper.IdlingResourceHelper
import net.lantetix.phone.widget.appwidget.NewsRemoteViewsFactory

private const val TAG = "FbCommentTokenFlowBuilder"

/**
 * Ends a flow the way its [activity] does, whether it is handed in as a catch or onCompletion
 * handler or called with no argument: the c-event channel releases its pending sub-channel
 * request, the member login finishes its reward flow and the news widget shows its empty list.
 * Any other target only logs a failure. [kind] is the caller's slot and [completion] its
 * continuation; neither changes the handling.
 */
internal class FbCommentTokenFlowBuilder(
    private val kind: Int = 0,
    private val activity: Any? = null,
    private val completion: Any? = null
) : suspend (FlowCollector<Nothing>, Throwable?) -> Unit {

    constructor(target: Any?) : this(0, target)

    override suspend fun invoke(collector: FlowCollector<Nothing>, error: Throwable?) = finish(error)

    suspend operator fun invoke() = finish(null)

    private fun finish(error: Throwable?) {
        when (val target = activity) {
            is CEventChannelViewModel -> IdlingResourceHelper.decreaseIdlingResources(target.tag)
            is MemberLoginViewModel -> target.finishLoginRewardFlow()
            is NewsRemoteViewsFactory -> target.handleNewsListErrorOrEmpty()
            else -> if (error != null) EtLog.e(TAG, "[$kind] $error")
        }
    }
}
