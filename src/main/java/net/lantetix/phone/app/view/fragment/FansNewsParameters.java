/*
 * Supplies Koin parameters for FansNewsFragment, chosen by mode: mode 0 passes the news menu from
 * the fragment's entry arguments, and any other mode passes the fragment's log tag.
 */
package net.lantetix.phone.app.view.fragment;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.kotlin.extension.BundleExtensionsKt;

import org.koin.core.parameter.ParametersHolderKt;

public final class FansNewsParameters
implements Function0 {
    public final int mode;
    public final FansNewsFragment fragment;

    public FansNewsParameters(FansNewsFragment fansNewsFragment, int mode) {
        this.mode = mode;
        this.fragment = fansNewsFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            default: {
                return ParametersHolderKt.parametersOf(this.fragment.getLogTag());
            }
            // Case 0 falls out of the switch to the entry-argument branch below.
            case 0: 
        }
        Object entryArgs = BundleExtensionsKt.getEntryArgs(this.fragment.getArguments());
        // The cast assumes the arguments bundle holds FansNewsFragment.EntryArgs.
        return ParametersHolderKt.parametersOf(((FansNewsFragment.EntryArgs)entryArgs).getNewsMenu());
    }
}
