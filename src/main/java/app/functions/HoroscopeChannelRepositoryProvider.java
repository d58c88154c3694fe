/*
 * Calling invoke returns one of three horoscope-channel repository values, picked by the kind
 * fixed at construction. Nothing is stored between calls, so each invocation goes back to the
 * repository's getter.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository;

// Supplies one of the repository's values, chosen by kind
public final class HoroscopeChannelRepositoryProvider implements Function0 {
    public final int kind;
    public final HoroscopeChannelRepository repository;

    public HoroscopeChannelRepositoryProvider(HoroscopeChannelRepository horoscopeChannelRepository, int kind) {
        this.kind = kind;
        this.repository = horoscopeChannelRepository;
    }

    @Override
    public final Object invoke() {
        HoroscopeChannelRepository horoscopeChannelRepository = this.repository;
        // Kind 0 gets the ads implementation and kind 1 the horoscope channel. Every other value,
        // including negative ones, gets the plugin list.
        switch (this.kind) {
            case 0: {
                return horoscopeChannelRepository.getListAdsV5Impl();
            }
            case 1: {
                return horoscopeChannelRepository.getHoroscopeChannel();
            }
            default: {
                return horoscopeChannelRepository.getPluginList();
            }
        }
    }
}
