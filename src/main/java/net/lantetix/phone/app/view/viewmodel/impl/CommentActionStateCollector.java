/*
 * Sets the comment view model's action state to an AddCommentSuccess built from null and 0 on
 * every emission, without ever reading the emitted value.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.state.CommentActionState;

public final class CommentActionStateCollector implements FlowCollector {

    public final CommentViewModel viewModel;

    public CommentActionStateCollector(CommentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        viewModel.getActionState().setValue(new CommentActionState.AddCommentSuccess(null, 0));
        return Unit.INSTANCE;
    }
}
