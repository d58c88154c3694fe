package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

/**
 * CommentPageViewModel provider lambda. Every kind gives the Koin parameters of one injected model.
 */
public final class ParametersProvider implements Function0 {
    public final int kind;
    public final CommentPageViewModel viewModel;

    @Override
    public final Object invoke() {
        // The mood, news and comment models all take the log tag.
        return ParametersHolderKt.parametersOf(this.viewModel.getLogTag());
    }

    public ParametersProvider(CommentPageViewModel commentPageViewModel, int kind) {
        this.kind = kind;
        this.viewModel = commentPageViewModel;
    }
}
