// Stand-in for ExoPlayer's IMA extension ImaAdsLoader (extension-ima 2.19.1 is not served): records the ad requests it gets and serves no ads, so the content plays at once.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {

        private final Context context;
        private ImaSdkSettings imaSdkSettings;
        private VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setImaSdkSettings(ImaSdkSettings imaSdkSettings) {
            this.imaSdkSettings = imaSdkSettings;
            return this;
        }

        public Builder setVideoAdPlayerCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
            this.videoAdPlayerCallback = callback;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }

    private final Builder builder;
    private final List<DataSpec> requestedAds = new ArrayList<>();
    private Player player;
    private boolean released;

    private ImaAdsLoader(Builder builder) {
        this.builder = builder;
    }

    /** Notes the request; no ad server is asked. */
    public void requestAds(DataSpec adTagDataSpec, Object adsId, ViewGroup adViewGroup) {
        if (!released) requestedAds.add(adTagDataSpec);
    }

    /**
     * Any player is taken here, from any thread and before or after start; the library's loader
     * requires this call on the main thread, a player whose application looper is the main looper,
     * and this call before start.
     */
    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        released = true;
        player = null;
    }

    /**
     * The content types are dropped here; the library turns them into the MIME types that ad media
     * may have.
     */
    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    /** Reports a playback state with no ad groups, which lets the content start. */
    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }
}
