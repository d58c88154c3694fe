/*
 * Builds Koin parameters that hold a live list view model's log tag for lazy injection. Index 0
 * and any other index return equal parameters, and each call makes a new holder.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class LiveListParamsProvider implements Function0 {

    public final int index;

    public final LiveListViewModel viewModel;

    public LiveListParamsProvider(LiveListViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return ParametersHolderKt.parametersOf(viewModel.logTag);
            default:
                return ParametersHolderKt.parametersOf(viewModel.logTag);
        }
    }
}
