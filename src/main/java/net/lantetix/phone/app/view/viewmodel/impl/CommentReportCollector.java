/*
 * Turns a report list from a flow into an action state for one comment. An empty list gives
 * GetReportListEmpty, and any other list gives GetReportListSuccess with the comment id and the
 * list.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.state.CommentActionState;

public final class CommentReportCollector implements FlowCollector {

    public final CommentViewModel viewModel;

    public final String commentId;

    public CommentReportCollector(CommentViewModel viewModel, String commentId) {
        this.viewModel = viewModel;
        this.commentId = commentId;
    }

    @Override
    public final Object emit(Object value, Continuation cont) {
        List reportList = (List) value;
        CommentActionState state;
        // The value is cast and read without a null check, so a null emission throws here.
        if (reportList.isEmpty()) {
            state = CommentActionState.GetReportListEmpty.INSTANCE;
        } else {
            state = new CommentActionState.GetReportListSuccess(commentId, reportList);
        }
        viewModel.getActionState().setValue(state);
        return Unit.INSTANCE;
    }
}
