/*
 * Couples an ExoPlayerWrapper to this aspect-ratio-preserving texture view and drives it through
 * lifecycle calls. setSource must come before onStart, which builds, optionally ad-wraps and
 * prepares the media source once per start-stop cycle, seeking to the remembered position. The
 * internal playback listener forwards events to the external listener and keeps lastPosition
 * current so a later re-prepare resumes there. The internal renderer listener feeds the video
 * ratio into measurement and reveals the view on its first frame. A static map shared by all
 * instances records started players for logging.
 */
package net.lantetix.phone.widget.player.player2;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ae;
import com.google.android.exoplayer2.j.n;

import net.lantetix.module.base.log.Logger;
import net.lantetix.phone.R;
import net.lantetix.phone.utils.ContextUtils;
import net.lantetix.phone.widget.player.player.engine.ExoPlayerWrapper;
import net.lantetix.phone.widget.player.player.engine.VideoSource;
import net.lantetix.phone.widget.player.player.layer.video.VideoTextureView;

/**
 * Video player that renders onto a texture view.
 */

public class VideoTexturePlayer extends VideoTextureView implements VideoPlayer {

    /**
     * Keyed by playerId. Entries are added in onStart and removed only in onDestroy, so its size
     * counts players started and not yet destroyed.
     */
    public static SparseArray<String> players = new SparseArray<>();

    private static final String TAG = "VideoTexturePlayer";

    private ExoPlayerWrapper player;

    private ExoPlayerWrapper.PlaybackListener playbackListener;

    /**
     * Kept so the mute setting is reapplied whenever the playback state reports 1.
     */
    private boolean muted;
    /**
     * True from onStart until onStop, so the same source is not prepared twice.
     */
    private boolean prepared;

    /**
     * Holds the unset marker until a position is known, and after that the resume point used on
     * the next prepare.
     */
    private long lastPosition = -9223372036854775807L;
    private int playerId;

    private String sourceUrl;
    private int sourceType;

    private ViewGroup adUiContainer;
    private com.google.android.exoplayer2.e.a.a_2 imaAdsLoader;

    public VideoTexturePlayer(Context context) {
        super(context);
        init(null, 0);
    }

    public VideoTexturePlayer(Context context, int scaleMode) {
        super(context);
        init(null, scaleMode);
    }

    public VideoTexturePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    private void init(AttributeSet attrs, int scaleMode) {
        // The identity hash serves as this player's key in players and in log lines.
        playerId = this.hashCode();

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.VideoTexturePlayer);
            if (ta != null) {
                // Reads attribute index 0 of the styleable, with the constructor's value as the
                // default.
                scaleMode = ta.getInt(0, scaleMode);
                ta.recycle();
            }
        }

        Logger.debug(TAG, "[init] ", playerId, ", started player count: ", players.size());

        player = new ExoPlayerWrapper(ContextUtils.getViewContext(this), scaleMode);
        player.attachView(this);
        // Both listeners stay attached for the player's lifetime and are removed in onDestroy.
        player.addPlaybackListener(internalPlaybackListener);
        player.addRendererListener(internalRendererListener);
    }

    @Override
    public void setVideo(VideoSource video) {
        if (player != null) {
            player.setVideoSource(video);
        }
    }

    @Override
    public void setCastSessionListener(ExoPlayerWrapper.CastSessionListener listener) {
        if (player != null) {
            player.setCastSessionListener(listener);
        }
    }

    @Override
    public void setComponentCallback(EtVideoPlayerListener.ComponentCallback componentCallback) {
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void onPrepare() {
        Logger.debug(TAG, "[onPrepare] ", playerId, ", started player count: ", players.size(), ", source type: ", sourceType, ",url: ", sourceUrl);

        // The view stays transparent until onRenderedFirstFrame sets alpha back to 1.
        if (getAlpha() != 0f) {
            setAlpha(0f);
        }
    }

    @Override
    public void onStart() {
        // Added before starting, so logs count this player even when its source is already
        // prepared.
        players.put(playerId, TAG);
        Logger.debug(TAG, "[onStart] ", playerId, ", started player count: ", players.size(), ", source type: ", sourceType, ", is prepared: ", prepared, ", load: ", sourceUrl);

        player.start();

        // Only the first start after construction or onStop builds and prepares the source; later
        // starts only resume.
        if (!prepared) {
            prepared = true;

            // the position is still unset
            boolean resetPosition = lastPosition == -9223372036854775807L;

            // sourceUrl comes from setSource, which must run first.
            Uri source = Uri.parse(sourceUrl);
            n videoSource = player.buildMediaSource(source, sourceType);

            // Ads are added only when both the loader and the container have been supplied.
            if (imaAdsLoader != null && adUiContainer != null) {
                videoSource = player.buildAdMediaSource(videoSource, imaAdsLoader, adUiContainer);
            }

            // Seeking before prepare carries the remembered position into the new source.
            // resetPosition is true only when no position was ever recorded.
            player.seekTo(lastPosition);
            player.prepare(videoSource, resetPosition, true);
        }
    }

    @Override
    public void onPause() {
        Logger.debug(TAG, "[onPause] ", playerId, ", started player count: ", players.size());
        player.pause();
    }

    @Override
    public void onStop() {
        Logger.debug(TAG, "[onStop] ", playerId, ", started player count: ", players.size());
        player.stop();
        // Cleared so the next onStart rebuilds the source and resumes from lastPosition.
        prepared = false;
    }

    @Override
    public void onDestroy() {
        player.removeRendererListener(internalRendererListener);
        player.removePlaybackListener(internalPlaybackListener);
        player.release();

        players.remove(playerId);
        Logger.debug(TAG, "[onDestroy] ", playerId, ", started player count: ", players.size());
    }

    @Override
    public void setSource(long contentId, int contentType, String source, int sourceType) {
        sourceUrl = source;
        this.sourceType = sourceType;
    }

    @Override
    public void setRepeatMode(int mode) {
        player.setRepeatMode(mode);
    }

    @Override
    public void setAdUiContainer(ViewGroup container) {
        adUiContainer = container;
    }

    @Override
    public void setImaAdsLoader(com.google.android.exoplayer2.e.a.a_2 imaAdsLoader) {
        this.imaAdsLoader = imaAdsLoader;
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    @Override
    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (getVisibility() != INVISIBLE) {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean isMuted() {
        return player.isMuted();
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
        player.setMuted(mute);
    }

    @Override
    public void setPlaybackListener(ExoPlayerWrapper.PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    @Override
    public void reset() {
        // do nothing.
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getContentPosition() {
        return player.getContentPosition();
    }

    @Override
    public int getBufferPercentage() {
        return player.getBufferPercentage();
    }

    @Override
    public void seekTo(long ms) {
        Logger.debug(TAG, "[seekTo] ", playerId, ", ", lastPosition, " -> ", ms);
        // Recorded even before preparation, so onStart uses it as the starting point.
        lastPosition = ms;
        player.seekTo(ms);
    }

    @Override
    public boolean isReady() {
        return player.isReady();
    }

    @Override
    public int getPlayerType() {
        return 1;
    }

    @Override
    public View getView() {
        return this;
    }

    private ExoPlayerWrapper.PlaybackListener internalPlaybackListener = new ExoPlayerWrapper.PlaybackListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackListener != null) {
                playbackListener.onPlayerStateChanged(playWhenReady, playbackState);
            }

            // Example for state 2 with a recorded position of 42000 ms: if the player still
            // reports 0, the view seeks back to 42000; otherwise the reported position replaces
            // lastPosition.
            switch (playbackState) {
                case 1:
                    player.setMuted(muted);
                    break;
                case 2:
                    // the position is still unset
                    if (lastPosition == -9223372036854775807L) {
                        // Calls the outer seekTo, which also records 0 as lastPosition, so this
                        // branch runs only once.
                        seekTo(0);
                    } else {
                        long position = getContentPosition();
                        if (position <= 0) {
                            seekTo(lastPosition);
                        } else {
                            lastPosition = position;
                        }
                    }
                    break;
                case 3:
                    if (!playWhenReady) {
                        // When ready but not playing, the current position is saved as the resume
                        // point.
                        lastPosition = (int) getContentPosition();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            if (playbackListener != null) {
                playbackListener.onRepeatModeChanged(repeatMode);
            }
        }

        @Override
        public void onTimelineChanged(ae timeline, Object manifest) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            if (playbackListener != null) {
                playbackListener.onPositionDiscontinuity(reason);
            }
        }

        @Override
        public void onSeekProcessed() {
        }
    };

    private ExoPlayerWrapper.RendererListener internalRendererListener = new ExoPlayerWrapper.RendererListener() {

        @Override
        public void onVideoWidthHeightRatioChanged(float videoWidthHeightRatio) {
            Logger.debug(TAG, "[onVideoWidthHeightRatioChanged] ", playerId, ", ratio: ", videoWidthHeightRatio);
            // Triggers a re-measure through requestLayout when the ratio changes.
            setVideoWidthHeightRatio(videoWidthHeightRatio);
        }

        @Override
        public void onRenderedFirstFrame(Surface surface) {
            Logger.debug(TAG, "[onRenderedFirstFrame] ", playerId);
            // Undoes the transparency set in onPrepare.
            setAlpha(1f);
        }
    };
}
