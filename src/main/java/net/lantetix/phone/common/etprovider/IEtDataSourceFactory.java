package net.lantetix.phone.common.etprovider;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

/**
 * Builds the ExoPlayer data source factories for media playback.
 */
public interface IEtDataSourceFactory {

    DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter defaultBandwidthMeter);

    HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter defaultBandwidthMeter);

    /**
     * @param cacheDir directory of the cache
     * @param maxBytes byte limit of the cache
     */
    CacheDataSource.Factory buildCacheDataSourceFactory(String cacheDir, int maxBytes, DefaultBandwidthMeter defaultBandwidthMeter, CacheDataSource.EventListener eventListener);
}
