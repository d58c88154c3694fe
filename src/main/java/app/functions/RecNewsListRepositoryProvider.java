/*
 * Calling invoke returns one of three recommended-news repository values, picked by the kind given
 * at construction. Nothing is cached, so each call reaches the repository getter again.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository;

// Supplies one of the repository's values, chosen by kind
public final class RecNewsListRepositoryProvider implements Function0 {
    public final int kind;
    public final RecNewsListRepository repository;

    public RecNewsListRepositoryProvider(RecNewsListRepository recNewsListRepository, int kind) {
        this.kind = kind;
        this.repository = recNewsListRepository;
    }

    @Override
    public final Object invoke() {
        RecNewsListRepository recNewsListRepository = this.repository;
        // Kind 0 gets the ads implementation and kind 1 the daily weather bean. Any other value,
        // such as 3, falls to the default branch and gets the plugin list.
        switch (this.kind) {
            case 0: {
                return recNewsListRepository.getListAdsV5Impl();
            }
            case 1: {
                return recNewsListRepository.getDailyWeatherBean();
            }
            default: {
                return recNewsListRepository.getPluginList();
            }
        }
    }
}
