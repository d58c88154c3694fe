/*
 * Rx finally actions for MemberCenterViewModel. Each id ends a different load, either by clearing
 * a loading flag or by starting the follow-up requests that depend on the task list.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Action;

public final class ModelFinallyAction implements Action {
    public final int classId;
    public final MemberCenterViewModel viewModel;

    public ModelFinallyAction(MemberCenterViewModel memberCenterViewModel, int classId) {
        this.classId = classId;
        this.viewModel = memberCenterViewModel;
    }

    @Override
    public final void run() {
        // Ids 0 and 1 end the member and guest task loads of getPointData, 2 a wordless-loading
        // request; 3 and any other id end the member info load.
        switch (this.classId) {
            // The member path also refreshes point info and the redeem count, and signals
            // getMemberTasksLoaded last, after the follow-up requests have started.
            case 0:
                viewModel.requestPointInfo(false);
                viewModel.getPointItemList();
                viewModel.getRedeemItemCount();
                viewModel.getBenefitStoreSectionList();
                viewModel.checkToTaskList();
                viewModel.getMemberTasksLoaded().call();
                return;
            // The guest path skips point info, the redeem count and the loaded signal.
            case 1:
                viewModel.getPointItemList();
                viewModel.getBenefitStoreSectionList();
                viewModel.checkToTaskList();
                return;
            case 2:
                viewModel.getWordlessLoadingState().setValue(false);
                return;
            default:
                viewModel.getLoadingState().setValue(false);
                return;
        }
    }
}
