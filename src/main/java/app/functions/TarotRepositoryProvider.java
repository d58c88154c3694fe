/*
 * Calling invoke returns either Koin parameters or a tarot repository value, picked by the kind
 * fixed at construction. Kinds 0 and 1 wrap the current logTag in a new ParametersHolder, and the
 * other kinds call a repository getter on every call.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository;

import org.koin.core.parameter.ParametersHolderKt;

// Kinds 0 and 1 build Koin parameters; the others supply one of the repository's values
public final class TarotRepositoryProvider implements Function0 {
    public final int kind;
    public final TarotRepository repository;

    public TarotRepositoryProvider(TarotRepository tarotRepository, int kind) {
        this.kind = kind;
        this.repository = tarotRepository;
    }

    @Override
    public final Object invoke() {
        TarotRepository tarotRepository = this.repository;
        // Kind 2 gets the tarot bean and kind 3 the ads implementation. Any other value, such as 4
        // or -1, reaches the default branch and gets the plugin list.
        switch (this.kind) {
            case 0:
                return ParametersHolderKt.parametersOf(tarotRepository.logTag);
            case 1:
                return ParametersHolderKt.parametersOf(tarotRepository.logTag);
            case 2: {
                return tarotRepository.getTarotBean();
            }
            case 3: {
                return tarotRepository.getListAdsV5Impl();
            }
            default: {
                return tarotRepository.getPluginList();
            }
        }
    }
}
