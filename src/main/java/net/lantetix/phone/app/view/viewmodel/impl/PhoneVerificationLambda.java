/*
 * Builds Koin injection parameters for the phone verification view model; every selector yields a
 * holder whose one value is the view model's logTag.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class PhoneVerificationLambda implements Function0 {
    public final int selector;

    public final MemberPhoneVerificationViewModel viewModel;

    /**
     * The int parameter n is stored as selector, which picks the switch branch in invoke.
     */
    public PhoneVerificationLambda(MemberPhoneVerificationViewModel viewModel, int n) {
        this.selector = n;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                return ParametersHolderKt.parametersOf(new Object[]{viewModel.logTag});
            }
            case 1: return ParametersHolderKt.parametersOf(new Object[]{viewModel.logTag});
            default: return ParametersHolderKt.parametersOf(new Object[]{viewModel.logTag});
        }
    }
}
