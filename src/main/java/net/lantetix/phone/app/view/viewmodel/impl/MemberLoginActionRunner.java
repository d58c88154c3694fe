/*
 * Rx completion action that marks one of two member-login loading steps finished: id 0 sets
 * getMemberTaskFinished, any other id sets getMemberInfoFinished.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Action;

public final class MemberLoginActionRunner implements Action {
    public final int classId;
    public final MemberLoginViewModel viewModel;

    public MemberLoginActionRunner(MemberLoginViewModel memberLoginViewModel, int classId) {
        this.classId = classId;
        this.viewModel = memberLoginViewModel;
    }

    @Override
    public final void run() {
        // Any nonzero id, not just 1, counts as the member info step.
        if (this.classId != 0) {
            this.viewModel.getMemberInfoFinished.setValue(true);
        } else {
            this.viewModel.getMemberTaskFinished.setValue(true);
        }
    }
}
