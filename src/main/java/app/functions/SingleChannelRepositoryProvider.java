/*
 * Calling invoke returns one of three single-channel repository values, picked by the kind fixed
 * at construction. Nothing is cached between calls, so each call asks the repository again.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository;

// Supplies one of the repository's values, chosen by kind
public final class SingleChannelRepositoryProvider implements Function0 {
    public final int kind;
    public final SingleChannelRepository repository;

    public SingleChannelRepositoryProvider(SingleChannelRepository singleChannelRepository, int kind) {
        this.kind = kind;
        this.repository = singleChannelRepository;
    }

    @Override
    public final Object invoke() {
        SingleChannelRepository singleChannelRepository = this.repository;
        // Kind 0 gets the ads implementation and kind 1 the weekly weather bean. Every other kind,
        // negative ones included, gets the plugin list.
        switch (this.kind) {
            case 0: {
                return singleChannelRepository.getListAdsV5Impl();
            }
            case 1: {
                return singleChannelRepository.getWeekWeatherBean();
            }
            default: {
                return singleChannelRepository.getPluginList();
            }
        }
    }
}
