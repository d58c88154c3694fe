/*
 * Signals a successful comment report by setting CommentActionState.ReportSuccess on
 * CommentViewModel's action state, ignoring the response body.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;
import net.lantetix.phone.app.model.state.CommentActionState;

public final class ReportCommentCollector implements FlowCollector<MemberXResponseBean> {
    public final CommentViewModel viewModel;

    @Override
    public final Object emit(MemberXResponseBean memberXResponseBean, Continuation<? super Unit> continuation) {
        // The same singleton is set for every report, so observers get no per-comment detail.
        // setValue requires the main thread.
        this.viewModel.getActionState().setValue(CommentActionState.ReportSuccess.INSTANCE);
        return Unit.INSTANCE;
    }

    public ReportCommentCollector(CommentViewModel commentViewModel) {
        this.viewModel = commentViewModel;
    }
}
