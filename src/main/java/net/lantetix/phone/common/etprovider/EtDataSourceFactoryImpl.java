/*
 * Builds ExoPlayer data source factories that share one user agent and report transfers to a
 * supplied bandwidth meter. buildDataSourceFactory wraps the HTTP factory in a
 * DefaultDataSourceFactory, and the cache factory layers a SimpleCache over that: reads come from
 * cache files, writes go through a CacheDataSink, and misses fall through to the upstream factory.
 * cacheMap keeps one SimpleCache per directory string across calls.
 */
package net.lantetix.phone.common.etprovider;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.HashMap;

public class EtDataSourceFactoryImpl implements IEtDataSourceFactory {
    public HashMap<String, SimpleCache> cacheMap = new HashMap<>();
    public Context context;
    public String userAgent;

    public EtDataSourceFactoryImpl(Context context) {
        this.context = context;
        // Computed once here and reused by every HTTP factory this object builds.
        this.userAgent = Util.getUserAgent(context, "net.lantetix.phone");
    }

    @Override // net.lantetix.phone.common.etprovider.IEtDataSourceFactory
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter defaultBandwidthMeter) {
        // The default factory picks a source by URI scheme and uses the HTTP factory below for
        // network URIs.
        return new DefaultDataSourceFactory(this.context, defaultBandwidthMeter, buildHttpDataSourceFactory(defaultBandwidthMeter));
    }

    @Override // net.lantetix.phone.common.etprovider.IEtDataSourceFactory
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter defaultBandwidthMeter) {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        factory.setUserAgent(this.userAgent);
        // The bandwidth meter listens to each HTTP transfer, so its estimate reflects playback
        // downloads.
        factory.setTransferListener(defaultBandwidthMeter);
        return factory;
    }

    @Override // net.lantetix.phone.common.etprovider.IEtDataSourceFactory
    public CacheDataSource.Factory buildCacheDataSourceFactory(String cacheDir, int maxBytes, DefaultBandwidthMeter defaultBandwidthMeter, CacheDataSource.EventListener eventListener) {
        // ExoPlayer permits one SimpleCache per folder at a time, so any earlier cache for the
        // same path is released before a new one is opened. Factories returned by an earlier call
        // for that path keep pointing at the released cache, so only the latest one per directory
        // should be used.
        SimpleCache previousCache = this.cacheMap.get(cacheDir);
        if (previousCache != null) {
            previousCache.release();
        }
        // maxBytes is the byte limit for the least recently used evictor.
        SimpleCache cache = new SimpleCache(new File(cacheDir), new LeastRecentlyUsedCacheEvictor(maxBytes));
        this.cacheMap.put(cacheDir, cache);
        // The same cache instance backs both reading and the write sink, so downloaded data lands
        // where later reads look.
        return new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(buildDataSourceFactory(defaultBandwidthMeter)).setCacheReadDataSourceFactory(new FileDataSource.Factory()).setCacheWriteDataSinkFactory(new CacheDataSink.Factory().setCache(cache)).setEventListener(eventListener);
    }
}
