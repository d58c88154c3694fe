package net.lantetix.phone.app.view.fragment;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

/**
 * Both branches return Koin parameters with only the log tag, so which does not change the result.
 */
public final class ProgramInfoParametersProvider implements Function0 {
    public final int which;
    public final ProgramInfoFragment fragment;

    public ProgramInfoParametersProvider(ProgramInfoFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.which) {
            case 0:
                return ParametersHolderKt.parametersOf(fragment.logTag);
            default:
                return ParametersHolderKt.parametersOf(fragment.logTag);
        }
    }
}
