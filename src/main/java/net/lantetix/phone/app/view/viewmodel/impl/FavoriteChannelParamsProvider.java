/*
 * Supplies Koin parameters holding the favourite channel view model's tag, built fresh on each
 * call.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class FavoriteChannelParamsProvider implements Function0 {
    public final int classId;
    public final FavoriteChannelViewModel viewModel;

    public FavoriteChannelParamsProvider(FavoriteChannelViewModel favoriteChannelViewModel, int classId) {
        this.classId = classId;
        this.viewModel = favoriteChannelViewModel;
    }

    @Override
    public final Object invoke() {
        // Both branches return the same single-element parameters, so classId does not change the
        // result.
        if (this.classId != 0) {
            return ParametersHolderKt.parametersOf(this.viewModel.tag);
        }
        return ParametersHolderKt.parametersOf(this.viewModel.tag);
    }
}
