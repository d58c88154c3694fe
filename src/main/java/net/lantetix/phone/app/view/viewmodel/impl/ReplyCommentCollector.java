/*
 * Marks a reply as posted once its response arrives by pushing AddCommentSuccess onto
 * CommentViewModel's action state.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;
import net.lantetix.phone.app.model.state.CommentActionState;

public final class ReplyCommentCollector implements FlowCollector<MemberXResponseBean> {
    public final int scrollPosition;
    public final String mainId;
    public final CommentViewModel viewModel;

    @Override
    public final Object emit(MemberXResponseBean memberXResponseBean, Continuation<? super Unit> continuation) {
        // The event carries the main comment id and scroll position fixed at construction rather
        // than anything from the response, whose body is not read.
        this.viewModel.getActionState().setValue(new CommentActionState.AddCommentSuccess(this.mainId, this.scrollPosition));
        return Unit.INSTANCE;
    }

    public ReplyCommentCollector(CommentViewModel commentViewModel, String mainId, int scrollPosition) {
        this.viewModel = commentViewModel;
        this.mainId = mainId;
        this.scrollPosition = scrollPosition;
    }
}
