/*
 * Calling invoke returns one of three repository values. The kind fixed at construction picks the
 * getter, and nothing is cached here, so each call asks the repository again.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository;

// Supplies one of the repository's values, chosen by kind
public final class ChannelRepositoryProvider implements Function0 {
    public final int kind;
    public final ChannelRepository repository;

    public ChannelRepositoryProvider(ChannelRepository channelRepository, int kind) {
        this.kind = kind;
        this.repository = channelRepository;
    }

    @Override
    public final Object invoke() {
        ChannelRepository channelRepository = this.repository;
        // Kind 0 gives the ads implementation and kind 1 the daily weather bean. Any other value,
        // such as 2 or -1, falls to the default branch and gets the plugin list.
        switch (this.kind) {
            case 0: {
                return channelRepository.getListAdsV5Impl();
            }
            case 1: {
                return channelRepository.getDailyWeatherBean();
            }
            default: {
                return channelRepository.getPluginList();
            }
        }
    }
}
