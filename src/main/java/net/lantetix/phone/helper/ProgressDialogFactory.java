/*
 * Lazy supplier for NoAdSettingHelper that, on each invoke, creates either a Koin parameter holder
 * carrying the helper's tag or a new progress dialog wrapper bound to the helper's context and
 * lifecycle.
 */
package net.lantetix.phone.helper;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.module.ProgressDialogWrapper;

import org.koin.core.parameter.ParametersHolderKt;

public final class ProgressDialogFactory implements Function0 {
    public final int kind;
    public final NoAdSettingHelper helper;

    public ProgressDialogFactory(NoAdSettingHelper helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    // kind 0 supplies the Koin parameters, any other kind builds the progress dialog
    @Override
    public final Object invoke() {
        Object result;
        if (this.kind != 0) {
            result = new ProgressDialogWrapper(helper.getContext(), helper.getLifecycle(), 0, null,
                    ProgressDialogWrapper.SHOW_DELAY, ProgressDialogWrapper.MIN_HIDE_DELAY, false);
        } else {
            // The tag becomes the single injection parameter.
            result = ParametersHolderKt.parametersOf(helper.getTag());
        }

        return result;
    }
}
