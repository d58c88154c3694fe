package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.Single;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel;

/**
 * Password-reset callback. Kinds 0 to 3, 6 and 7 are the steps' empty success and error logs, 4
 * and 5 the member-info and task steps, 8 the reset error, and any other kind the reset result.
 */
public final class MemberPasswordResetCallback implements Function1 {
    public final int kind;
    public final MemberPasswordResetViewModel viewModel;

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // The login, member-info and task steps log nothing on success or error.
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
                return Unit.INSTANCE;
            case 4:
            case 5: {
                // The member-info (4) and task (5) steps never fail the chain: the reset response
                // is passed on whatever they give.
                MemberXResponseBean data = (MemberXResponseBean)value;
                Single next = this.kind == 4 ? viewModel.getMemberXRepository().getMemberInfo()
                        : viewModel.getPointTaskRepository().getMemberTasks();
                return next.map(result -> data).onErrorReturn(error -> data);
            }
            case 8: {
                viewModel.getLoadingState().setValue(ILoadingStateViewModel.READY);
                viewModel.getResetError().setValue((Throwable)value);
                return Unit.INSTANCE;
            }
        }
        viewModel.getLoadingState().setValue(ILoadingStateViewModel.READY);
        viewModel.getResetSuccess().setValue((MemberXResponseBean)value);
        return Unit.INSTANCE;
    }

    public MemberPasswordResetCallback(MemberPasswordResetViewModel memberPasswordResetViewModel, int kind) {
        this.kind = kind;
        this.viewModel = memberPasswordResetViewModel;
    }
}
