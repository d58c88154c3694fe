/*
 * Supplies Koin injection parameters for LiveFrameViewModel's dependencies.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class LiveFrameParamsLambda implements Function0 {
    public final int kind;
    public final LiveFrameViewModel viewModel;

    @Override
    public final Object invoke() {
        // Kind 0 and every other kind build the same holder, a single parameter carrying the view
        // model's logTag read at call time, so the kind value does not change the result.
        switch (this.kind) {
            case 0: {
                return ParametersHolderKt.parametersOf(this.viewModel.logTag);
            }
        }
        return ParametersHolderKt.parametersOf(this.viewModel.logTag);
    }

    public LiveFrameParamsLambda(LiveFrameViewModel liveFrameViewModel, int kind) {
        this.kind = kind;
        this.viewModel = liveFrameViewModel;
    }
}
