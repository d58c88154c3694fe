/*
 * Each selector reads from the same CEventChannelFragment at call time. Selector 0 wraps
 * channelModuleTag in Koin parameters, 1 returns an EtImageLoader for the fragment, 2 reads entry
 * args from the arguments bundle, and 3 returns the page of the fragment's entry args. Any other
 * value wraps the entry args' tab bean in Koin parameters.
 */
package app.fragment;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment;
import net.lantetix.phone.kotlin.extension.BundleExtensionsKt;
import net.lantetix.phone.module.imageloader.EtImageLoader;

import org.koin.core.parameter.ParametersHolderKt;

// Supplies one of several fragment-derived values, picked by selector.
public final class FragmentArgumentSupplier implements Function0 {

    public final CEventChannelFragment fragment;

    public final int selector;

    /**
     * The selector comes first here, ahead of the fragment.
     */
    public FragmentArgumentSupplier(int selector, CEventChannelFragment cEventChannelFragment) {
        this.fragment = cEventChannelFragment;
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        CEventChannelFragment fragment = this.fragment;
        switch (selector) {
            case 0:
                return ParametersHolderKt.parametersOf(fragment.channelModuleTag);
            case 1:
                CEventChannelFragment.Companion companion = CEventChannelFragment.Companion;
                return EtImageLoader.Companion.with(fragment);
            case 2:
                CEventChannelFragment.Companion companion2 = CEventChannelFragment.Companion;
                // The raw arguments bundle is passed as is, whereas the default case below first
                // passes it through getOrEmpty.
                return (CEventChannelFragment.EntryArgs) BundleExtensionsKt.getEntryArgs(fragment.getArguments());
            case 3:
                CEventChannelFragment.Companion companion3 = CEventChannelFragment.Companion;
                // Goes through the fragment's own getEntryArgs rather than reading the arguments
                // bundle here.
                return fragment.getEntryArgs().getPage();
            default:
                CEventChannelFragment.Companion companion4 = CEventChannelFragment.Companion;
                return ParametersHolderKt.parametersOf(((CEventChannelFragment.EntryArgs) BundleExtensionsKt.getEntryArgs(net.lantetix.module.utils.extensions.BundleExtensionsKt.getOrEmpty(this.fragment.getArguments()))).getTabBean());
        }
    }
}
