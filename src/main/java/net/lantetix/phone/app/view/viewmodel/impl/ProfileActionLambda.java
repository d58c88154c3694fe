/*
 * Builds Koin injection parameters for the profile view model. Selector 0 and every other selector
 * return a holder whose one value is the view model's logTag, read when invoke runs.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class ProfileActionLambda implements Function0 {

    public final int selector;
    public final ProfileViewModel viewModel;

    public ProfileActionLambda(ProfileViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: return ParametersHolderKt.parametersOf(new Object[]{viewModel.logTag});
            default: return ParametersHolderKt.parametersOf(new Object[]{viewModel.logTag});
        }
    }
}
