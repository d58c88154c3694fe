package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

/**
 * Zero-argument callback shared by several HoroscopeChannelViewModel providers. Kind 0 gives the
 * channel repository's parameters, any other kind the log tag.
 */
public final class MoodReactionCollector implements Function0 {
    public final int kind;
    public final HoroscopeChannelViewModel viewModel;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.viewModel.repositoryParams();
            default:
                // The member and profile repositories both take the log tag.
                return ParametersHolderKt.parametersOf(HoroscopeChannelViewModel.Companion.getLogTag());
        }
    }

    public MoodReactionCollector(HoroscopeChannelViewModel horoscopeChannelViewModel, int kind) {
        this.kind = kind;
        this.viewModel = horoscopeChannelViewModel;
    }
}
