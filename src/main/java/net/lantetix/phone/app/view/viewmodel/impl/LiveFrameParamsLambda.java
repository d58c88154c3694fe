package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

/**
 * Supplies injection parameters for LiveFrameViewModel. Every kind yields the same parameters: the
 * view model's logTag.
 */
public final class LiveFrameParamsLambda implements Function0 {
    public final int $kind;
    public final LiveFrameViewModel receiver$0;

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                return ParametersHolderKt.parametersOf(this.receiver$0.logTag);
            }
        }
        return ParametersHolderKt.parametersOf(this.receiver$0.logTag);
    }

    public LiveFrameParamsLambda(LiveFrameViewModel liveFrameViewModel, int kind) {
        this.$kind = kind;
        this.receiver$0 = liveFrameViewModel;
    }
}
