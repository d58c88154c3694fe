/*
 * Builds Koin parameters for the phone input view model's lazy injections. Index 0, index 1 and
 * every other index each wrap the log tag in a one-element array.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class MemberPhoneInputSupplier implements Function0 {

    public final int index;

    public final MemberPhoneInputViewModel viewModel;

    public MemberPhoneInputSupplier(MemberPhoneInputViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                // parametersOf takes varargs, so the explicit array yields the same single
                // parameter as passing logTag alone.
                return ParametersHolderKt.parametersOf(new Object[]{viewModel.logTag});
            case 1:
                return ParametersHolderKt.parametersOf(new Object[]{viewModel.logTag});
            default:
                return ParametersHolderKt.parametersOf(new Object[]{viewModel.logTag});
        }
    }
}
