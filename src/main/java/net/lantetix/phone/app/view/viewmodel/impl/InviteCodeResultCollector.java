package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.IInviteCodeViewModel;

public final class InviteCodeResultCollector implements FlowCollector {

    public final InviteCodeViewModel viewModel;

    public InviteCodeResultCollector(InviteCodeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation cont) {
        // The member info is not read, so every emission counts as success.
        // Success always reports 150 and is set before the UI refresh is triggered.
        viewModel.getEnterInviteCodeResult().setValue(new IInviteCodeViewModel.EnterInviteCodeResult.Success(150));
        viewModel.getRefreshUi().call();
        return Unit.INSTANCE;
    }
}
