package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlin.jvm.internal.Ref
import net.lantetix.phone.helper.IdlingResourceHelper
import net.lantetix.phone.app.model.data.bean.CEventChannelBean

class CEventChannelSubscribeJob(
    private val viewModel: CEventChannelViewModel,
    private val tab: CEventChannelBean.TabBean,
    private val lastTime: Ref.LongRef
) {
    /**
     * SubChannelLoadingStart records the start time in lastTime. A failed request shows an empty
     * list, and the pending idling resource ends when the request does.
     */
    suspend operator fun invoke() {
        viewModel
            .repository
            .requestSubChannel(tab.url)
            .onStart { SubChannelLoadingStart(startTime = lastTime, viewModel = viewModel) }
            .catch { emit(emptyList()) }
            .onCompletion { IdlingResourceHelper.decreaseIdlingResources(viewModel.tag) }
            .collect(CEventChannelCollector(cEventChannelViewModel = viewModel, caseIndex = 1))
    }
}
