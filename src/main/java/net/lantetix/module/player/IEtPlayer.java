/*
 * Defines the player that the module drives: an ExoPlayer extended with a prepare that takes a
 * VideoSource, a remembered last play position, an auto-play flag, ad and cast listeners, and
 * slots for the ad container and the current VideoSource.
 */
package net.lantetix.module.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import net.lantetix.module.player.ad.AdListener;
import net.lantetix.module.player.cast.CastListener;
import net.lantetix.module.player.cast.ICastManager;
import net.lantetix.module.player.ui.EtAdViewGroup;

/**
 * Et custom player.
 *
 */
public interface IEtPlayer extends ExoPlayer {

    /**
     * Overload taking the source to play, alongside ExoPlayer's no-argument prepare.
     */
    void prepare(@NonNull VideoSource videoSource);

    @Override
    void prepare();

    /**
     * Re-declared only to mark the listener parameter non-null; the same holds for
     * removeAnalyticsListener below.
     */
    @Override
    void addAnalyticsListener(@NonNull AnalyticsListener listener);

    @Override
    void removeAnalyticsListener(@NonNull AnalyticsListener listener);

    long getLastPlayPosition();

    void setLastPlayPosition(long position);

    boolean isAutoPlay();

    void setAutoPlay(boolean value);

    void addAdListener(@NonNull AdListener listener);

    void setCastListener(@NonNull CastListener listener);

    /**
     * May be null; EtPlayerFactory.newInstance passes null unless a cast manager is given.
     */
    @Nullable
    ICastManager getCastManager();

    /**
     * Both the getter and the setter allow null, so a caller must check the result before using
     * the container.
     */
    @Nullable
    EtAdViewGroup getAdContainer();

    void setAdContainer(@Nullable EtAdViewGroup adContainer);

    @Nullable
    VideoSource getVideoSource();

    void setVideoSource(@Nullable VideoSource videoSource);
}
