package net.lantetix.phone.app.view.viewmodel.impl;

import androidx.paging.CombinedLoadStates;

import kotlin.jvm.functions.Function1;

/**
 * Selector 0 forwards paging load states to the view model, and any other value forwards a Boolean
 * flag change.
 */
public final class CommentFunction implements Function1 {

    public final int selector;
    public final CommentViewModel viewModel;

    public CommentFunction(CommentViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object a1) {
        switch (selector) {
            case 0:
                return CommentViewModel.onLoadStatesChanged(viewModel, (CombinedLoadStates) a1);
            default:
                return CommentViewModel.onFlagChanged(viewModel, (Boolean) a1);
        }
    }
}
