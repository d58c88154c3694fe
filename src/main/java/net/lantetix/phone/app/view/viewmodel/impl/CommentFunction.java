/*
 * Merges two inputs into one load-state update on the comment view model. Selector 0 receives new
 * paging CombinedLoadStates and pairs them with the current other-loading flag. Any other selector
 * receives that flag and pairs it with the last main comment loading state.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import androidx.paging.CombinedLoadStates;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CommentFunction implements Function1 {

    public final int selector;
    public final CommentViewModel viewModel;

    public CommentFunction(CommentViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object input) {
        switch (selector) {
            case 0: {
                // A null flag is read as false here, so the update still gets a plain boolean.
                Boolean otherLoading = viewModel.isOtherLoading().getValue();
                viewModel.onLoadStatesChanged((CombinedLoadStates) input, otherLoading != null && otherLoading);
                return Unit.INSTANCE;
            }
            default:
                // On this path a null flag or null states reach onLoadStatesChanged unchanged.
                viewModel.onLoadStatesChanged(viewModel.getMainCommentLoadingState().getValue(), (Boolean) input);
                return Unit.INSTANCE;
        }
    }
}
