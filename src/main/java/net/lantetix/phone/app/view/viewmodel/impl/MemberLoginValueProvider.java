package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

public final class MemberLoginValueProvider implements Function0 {
    public final int classId;
    public final MemberLoginViewModel viewModel;

    public MemberLoginValueProvider(MemberLoginViewModel memberLoginViewModel, int i) {
        this.classId = i;
        this.viewModel = memberLoginViewModel;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 2 each pick a repository factory; 3 and any other id fall to
        // createTaskMonitorParams.
        switch (this.classId) {
            case 0:
                return MemberLoginViewModel.createMemberXRepositoryParams(this.viewModel);
            case 1:
                return MemberLoginViewModel.createRegionCodeRepositoryParams(this.viewModel);
            case 2:
                return MemberLoginViewModel.createBookmarkRepositoryParams(this.viewModel);
            default:
                return MemberLoginViewModel.createTaskMonitorParams(this.viewModel);
        }
    }
}
