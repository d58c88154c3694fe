/*
 * Supplies Koin injection parameters for the video content list view model. Selector 0 returns
 * three values in order: the logTag, the list entry from getListEntry and the pagingConfig.
 * Selectors 1, 2 and any other value return only the logTag.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class VideoContentParamsProvider implements Function0 {

    public final int selector;
    public final VideoContentListViewModel viewModel;

    public VideoContentParamsProvider(VideoContentListViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                // Koin parameters are positional, so the receiving definition gets these three
                // values in exactly this order.
                return ParametersHolderKt.parametersOf(viewModel.logTag, viewModel.getListEntry(), viewModel.pagingConfig);
            case 1:
                return ParametersHolderKt.parametersOf(viewModel.logTag);
            case 2:
                return ParametersHolderKt.parametersOf(viewModel.logTag);
            default:
                return ParametersHolderKt.parametersOf(viewModel.logTag);
        }
    }
}
