package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class MemberLoginValueProvider implements Function0 {
    public final int classId;
    public final MemberLoginViewModel viewModel;

    public MemberLoginValueProvider(MemberLoginViewModel memberLoginViewModel, int classId) {
        this.classId = classId;
        this.viewModel = memberLoginViewModel;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 2 are the member, region code and bookmark repositories, 3 and any other id
        // the task monitor; each gets parameters holding the view model's log tag.
        switch (this.classId) {
            case 0:
                return ParametersHolderKt.parametersOf(new Object[]{this.viewModel.logTag});
            case 1:
                return ParametersHolderKt.parametersOf(new Object[]{this.viewModel.logTag});
            case 2:
                return ParametersHolderKt.parametersOf(new Object[]{this.viewModel.logTag});
            default:
                return ParametersHolderKt.parametersOf(new Object[]{this.viewModel.logTag});
        }
    }
}
