/*
 * Calling invoke returns either Koin parameters or a repository value, depending on the kind
 * passed at construction. Kind 0 wraps the current logTag in a new ParametersHolder, and the other
 * kinds call a repository getter on each call.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.repositories.impl.FansNewsRepository;

import org.koin.core.parameter.ParametersHolderKt;

// Kind 0 builds Koin parameters; the others supply one of the repository's values
public final class FansNewsRepositoryProvider implements Function0 {
    public final int kind;
    public final FansNewsRepository repository;

    public FansNewsRepositoryProvider(FansNewsRepository fansNewsRepository, int kind) {
        this.kind = kind;
        this.repository = fansNewsRepository;
    }

    @Override
    public final Object invoke() {
        FansNewsRepository fansNewsRepository = this.repository;
        // Kind 1 gets the ads implementation. Any kind other than 0 or 1, for example 7 or -1,
        // reaches the default branch and gets the plugin list.
        switch (this.kind) {
            case 0:
                return ParametersHolderKt.parametersOf(fansNewsRepository.logTag);
            case 1: {
                return fansNewsRepository.getListAdsV5Impl();
            }
            default: {
                return fansNewsRepository.getPluginList();
            }
        }
    }
}
