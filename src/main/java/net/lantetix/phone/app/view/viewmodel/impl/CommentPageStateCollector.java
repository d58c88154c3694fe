/*
 * Collects pairs of news content state and comment count state from a flow. It stores both on the
 * comment page view model, then fires newsDataReady so observers read the new values.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.common.utils.SingleLiveData;
import net.lantetix.phone.app.view.viewmodel.CommentCountState;
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel;

public final class CommentPageStateCollector implements FlowCollector {

    public final CommentPageViewModel viewModel;

    public CommentPageStateCollector(CommentPageViewModel vm) {
        viewModel = vm;
    }

    @Override
    public final Object emit(Object value, Continuation cont) {
        // The pair's first item must be the content state and its second the count state; swapping
        // them would fail the casts below.
        Pair stateInfo = (Pair) value;
        ICommentPageViewModel.NewsContentState contentState = (ICommentPageViewModel.NewsContentState) stateInfo.component1();
        CommentCountState countState = (CommentCountState) stateInfo.component2();
        // Both states are stored before the ready signal fires, so an observer reacting to it
        // never sees a half-updated pair.
        viewModel.setCommentCountState(countState);
        viewModel.setNewsContentState(contentState);
        SingleLiveData<Unit> newsDataReady = viewModel.getNewsDataReady();
        newsDataReady.setValue(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
