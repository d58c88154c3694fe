/*
 * Maps each Boolean from a vote flow onto the news content view model's mood-vote result: true
 * sets the Success singleton and false sets the Error singleton.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.MoodVoteResult;

/** 投票結果轉成 UI 顯示用 */
public final class MoodVoteCollector implements FlowCollector {
    public final NewsContentViewModel viewModel;

    public MoodVoteCollector(NewsContentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Unboxing makes a null emission throw rather than count as an error.
        boolean success = (Boolean) value;
        this.viewModel.getMoodVoteResult().setValue(success ? MoodVoteResult.Success.INSTANCE : MoodVoteResult.Error.INSTANCE);
        return Unit.INSTANCE;
    }
}
