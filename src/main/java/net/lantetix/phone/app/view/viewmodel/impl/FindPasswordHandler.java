/*
 * Finishes a find-password request on its view model: selector 0 stores the received Throwable as
 * the request error, and any other selector stores the MemberXResponseBean as the success value.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel;

public final class FindPasswordHandler implements Function1 {

    public final int selector;
    public final MemberFindPasswordViewModel viewModel;

    public FindPasswordHandler(MemberFindPasswordViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (selector) {
            case 0: viewModel.getRequestErrorState().setValue((Throwable) arg0); break;
            default: viewModel.getRequestSuccess().setValue((MemberXResponseBean) arg0);
        }
        // This runs after either branch, so the loading state returns to READY whether the request
        // failed or succeeded.
        viewModel.getLoadingState().setValue(ILoadingStateViewModel.READY);
        return Unit.INSTANCE;
    }
}
