/*
 * Supplies Koin injection parameters for the news channel pager view model. Each of selectors 0
 * through 5, and any other value, returns a parameters holder that holds only the view model's
 * simpleName.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class NewsChannelParamsProvider implements Function0 {

    public final int selector;
    public final NewsChannelPagerViewModel viewModel;

    public NewsChannelParamsProvider(NewsChannelPagerViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            // simpleName is read on each invoke rather than captured at construction, so the
            // holder carries the field's value at the time of injection.
            case 0: return ParametersHolderKt.parametersOf(viewModel.simpleName);
            case 1: return ParametersHolderKt.parametersOf(viewModel.simpleName);
            case 2: return ParametersHolderKt.parametersOf(viewModel.simpleName);
            case 3: return ParametersHolderKt.parametersOf(viewModel.simpleName);
            case 4:
                return ParametersHolderKt.parametersOf(viewModel.simpleName);
            case 5:
                return ParametersHolderKt.parametersOf(viewModel.simpleName);
            default:
                return ParametersHolderKt.parametersOf(viewModel.simpleName);
        }
    }
}
