/*
 * Supplies Koin injection parameters for the live content list view model. Selectors 0 through 2
 * and any other value all return a parameters holder whose single value is the view model's TAG,
 * read each time invoke is called.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class LiveContentParamsProvider implements Function0 {

    public final int selector;
    public final LiveContentListViewModel viewModel;

    public LiveContentParamsProvider(LiveContentListViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ParametersHolderKt.parametersOf(viewModel.TAG);
            case 1:
                return ParametersHolderKt.parametersOf(viewModel.TAG);
            case 2:
                return ParametersHolderKt.parametersOf(viewModel.TAG);
            default:
                return ParametersHolderKt.parametersOf(viewModel.TAG);
        }
    }
}
