package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

public final class MemberCenterValueProvider implements Function0 {
    public final int classId;
    public final MemberCenterViewModel viewModel;

    public MemberCenterValueProvider(MemberCenterViewModel memberCenterViewModel, int i) {
        this.classId = i;
        this.viewModel = memberCenterViewModel;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 3 each pick a parameter factory; 4 and any other id fall to
        // profileRepositoryParams.
        switch (this.classId) {
            case 0:
                return MemberCenterViewModel.taskRepoParams(this.viewModel);
            case 1:
                return MemberCenterViewModel.memberCenterRepoParams(this.viewModel);
            case 2:
                return MemberCenterViewModel.rewardRepoParams(this.viewModel);
            case 3:
                return MemberCenterViewModel.naviApiParams(this.viewModel);
            default:
                return MemberCenterViewModel.profileRepositoryParams(this.viewModel);
        }
    }
}
