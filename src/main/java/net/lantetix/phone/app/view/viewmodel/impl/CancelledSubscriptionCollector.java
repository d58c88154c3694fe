/*
 * Turns each successful cancel-subscription response into a toast event on
 * LiveContentListViewModel, ignoring the response body.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo;
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent;
import net.lantetix.phone.common.etprovider.EtProvider;

public final class CancelledSubscriptionCollector implements FlowCollector<MemberXBaseRespVo> {
    public final LiveContentListViewModel viewModel;

    @Override
    public final Object emit(MemberXBaseRespVo memberXBaseRespVo, Continuation<? super Unit> continuation) {
        // The message comes from the cancelled_subscription string resource, read each time a
        // value is emitted. LiveData.setValue requires the collector to run on the main thread.
        this.viewModel.getFrameUiEvent().setValue(new ContentFrameUiEvent.Toast(EtProvider.INSTANCE.getStringRes().toString(R.string.cancelled_subscription)));
        return Unit.INSTANCE;
    }

    public CancelledSubscriptionCollector(LiveContentListViewModel liveContentListViewModel) {
        this.viewModel = liveContentListViewModel;
    }
}
