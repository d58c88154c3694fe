package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Action;

public final class ModelFinallyAction implements Action {
    public final int classId;
    public final MemberCenterViewModel viewModel;

    public ModelFinallyAction(MemberCenterViewModel memberCenterViewModel, int i) {
        this.classId = i;
        this.viewModel = memberCenterViewModel;
    }

    @Override
    public final void run() {
        // Ids 0 to 2 each pick a step; 3 and any other id fall to onMemberInfoLoadingDone.
        switch (this.classId) {
            case 0:
                MemberCenterViewModel.loadPointData(this.viewModel);
                return;
            case 1:
                MemberCenterViewModel.refreshPointData(this.viewModel);
                return;
            case 2:
                MemberCenterViewModel.clearWordlessLoading(this.viewModel);
                return;
            default:
                MemberCenterViewModel.onMemberInfoLoadingDone(this.viewModel);
                return;
        }
    }
}
