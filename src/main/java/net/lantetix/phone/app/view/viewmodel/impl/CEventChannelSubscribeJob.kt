package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlin.jvm.internal.Ref
import app.datastore.FbCommentTokenFlowBuilder
import net.lantetix.phone.app.model.data.bean.CEventChannelBean

class CEventChannelSubscribeJob(
    private val viewModel: CEventChannelViewModel,
    private val tab: CEventChannelBean.TabBean,
    private val lastTime: Ref.LongRef
) {
    /**
     * SubChannelLoadingStart and ThrottledEmptyListEmitter share the same lastTime reference, so a
     * time one records is seen by the other.
     */
    suspend operator fun invoke() {
        viewModel
            .repository
            .requestSubChannel(tab.url)
            .onStart(SubChannelLoadingStart(startTime = lastTime,viewModel = viewModel))
            .catch(ThrottledEmptyListEmitter(lastTime = lastTime,viewModel = viewModel))
            .onCompletion(FbCommentTokenFlowBuilder(activity = viewModel))
            .collect(CEventChannelCollector(cEventChannelViewModel = viewModel,colloctor =1 ))
    }
}
