package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback shared by several HoroscopeChannelViewModel providers. Kind 0 and 1 pick
 * a provider, and any other kind falls through to provideDependency.
 */
public final class MoodReactionCollector implements Function0 {
    public final int $kind;
    public final HoroscopeChannelViewModel receiver$0;

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                return HoroscopeChannelViewModel.provideLazyValue(this.receiver$0);
            case 1:
                return HoroscopeChannelViewModel.provideParameters(this.receiver$0);
            default:
                return HoroscopeChannelViewModel.provideDependency(this.receiver$0);
        }
    }

    public MoodReactionCollector(HoroscopeChannelViewModel horoscopeChannelViewModel, int kind) {
        this.$kind = kind;
        this.receiver$0 = horoscopeChannelViewModel;
    }
}
