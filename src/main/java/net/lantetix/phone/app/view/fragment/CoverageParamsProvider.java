/*
 * Supplies a Koin ParametersHolder chosen by actionId, so one class can act as several deferred
 * parameter lambdas for the same CoverageFragment.
 */
package net.lantetix.phone.app.view.fragment;

import kotlin.jvm.functions.Function0;

import net.lantetix.module.utils.extensions.BundleExtensionsKt;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

public final class CoverageParamsProvider implements Function0<ParametersHolder> {
    public final int actionId;
    public final CoverageFragment fragment;

    public CoverageParamsProvider(CoverageFragment coverageFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = coverageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ParametersHolder invoke() {
        // Ids 0 and 1 both wrap the fragment's arguments passed through getOrEmpty, while every
        // other id wraps the fragment's log tag instead.
        switch (this.actionId) {
            case 0:
                return ParametersHolderKt.parametersOf(BundleExtensionsKt.getOrEmpty(fragment.getArguments()));
            case 1:
                return ParametersHolderKt.parametersOf(BundleExtensionsKt.getOrEmpty(fragment.getArguments()));
            default:
                return ParametersHolderKt.parametersOf(fragment.getLogTag());
        }
    }
}
