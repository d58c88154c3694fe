package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class MemberCenterValueProvider implements Function0 {
    public final int classId;
    public final MemberCenterViewModel viewModel;

    public MemberCenterValueProvider(MemberCenterViewModel memberCenterViewModel, int classId) {
        this.classId = classId;
        this.viewModel = memberCenterViewModel;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 3 are the task, member center, reward and navi models, 4 and any other id the
        // profile repository; each gets parameters holding the view model's log tag.
        switch (this.classId) {
            case 0:
                return ParametersHolderKt.parametersOf(new Object[]{this.viewModel.logTag});
            case 1:
                return ParametersHolderKt.parametersOf(new Object[]{this.viewModel.logTag});
            case 2:
                return ParametersHolderKt.parametersOf(new Object[]{this.viewModel.logTag});
            case 3:
                return ParametersHolderKt.parametersOf(new Object[]{this.viewModel.logTag});
            default:
                return ParametersHolderKt.parametersOf(new Object[]{this.viewModel.logTag});
        }
    }
}
