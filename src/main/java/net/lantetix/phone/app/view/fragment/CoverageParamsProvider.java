package net.lantetix.phone.app.view.fragment;

import kotlin.jvm.functions.Function0;

import net.lantetix.module.utils.extensions.BundleExtensionsKt;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

/**
 * One Function0 serves several Koin parameter providers, picked by actionId. Ids 0 and 1 both pass
 * the fragment arguments, with an empty bundle when there are none. Any other id passes the log
 * tag.
 */
public final class CoverageParamsProvider implements Function0<ParametersHolder> {
    public final int actionId;
    public final CoverageFragment fragment;

    public CoverageParamsProvider(CoverageFragment coverageFragment, int i) {
        this.actionId = i;
        this.fragment = coverageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ParametersHolder invoke() {
        int i = this.actionId;
        CoverageFragment coverageFragment = this.fragment;
        switch (i) {
            case 0:
                return ParametersHolderKt.parametersOf(BundleExtensionsKt.getOrEmpty(coverageFragment.getArguments()));
            case 1:
                return ParametersHolderKt.parametersOf(BundleExtensionsKt.getOrEmpty(coverageFragment.getArguments()));
            default:
                return ParametersHolderKt.parametersOf(coverageFragment.getLogTag());
        }
    }
}
