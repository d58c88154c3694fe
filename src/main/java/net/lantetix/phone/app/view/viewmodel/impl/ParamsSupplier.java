/*
 * Supplies Koin parameters holding the leaderboard view model's log tag, which is read from the
 * view model at each call rather than at construction.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class ParamsSupplier implements Function0 {
    public final int kind;
    public final LeaderboardViewModel viewModel;

    public ParamsSupplier(LeaderboardViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Both branches build the same parameters, so kind has no effect on the result.
        switch (kind) {
            case 0:
                return ParametersHolderKt.parametersOf(viewModel.logTag);
            default:
                return ParametersHolderKt.parametersOf(viewModel.logTag);
        }
    }

}
