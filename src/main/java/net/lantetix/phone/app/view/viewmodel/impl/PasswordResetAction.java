/*
 * Builds Koin parameters for the password reset view model by wrapping its log tag in a
 * one-element array. parametersOf takes that array as its varargs, so the tag becomes the single
 * parameter.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class PasswordResetAction implements Function0 {
    public final int kind;
    public final MemberPasswordResetViewModel viewModel;

    public PasswordResetAction(MemberPasswordResetViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Case 0 and any other kind return identical parameters.
        switch (kind) {
            case 0:
                return ParametersHolderKt.parametersOf(new Object[]{viewModel.logTag});
            default:
                return ParametersHolderKt.parametersOf(new Object[]{viewModel.logTag});
        }
    }

}
