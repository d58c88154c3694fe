/*
 * Keeps every argument of a VideoPlayerEffect call: the player state, the source, three behavior
 * flags, two mutable states, and the error and analytics states. It repeats the call whenever it
 * is invoked with a Composer, and the generic invoke unboxes the change flags and delegates to the
 * typed one.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.module.player.VideoSource;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.state.PlayerErrorState;
import net.lantetix.phone.compose.state.PlayerState;
import net.lantetix.phone.compose.ui.video.VideoPlayerEffectKt;

public final class VideoPlayerEffectComposable implements Function2 {
    public final PlayerState $this_VideoPlayerEffect;
    public final VideoSource $videoSource;
    public final boolean $autoPlay;
    public final boolean $muted;
    public final boolean $looping;
    public final MutableState $playWhenReadyState;
    public final MutableState $trackingState;
    public final PlayerErrorState $playerErrorState;
    public final PlayerAnalyticsState $playerAnalyticsState;
    /**
     * This is the only flag word, and there is no $extra value, which matches the shorter argument
     * list of VideoPlayerEffect.
     */
    public final int $$changed;

    public VideoPlayerEffectComposable(PlayerState playerState, VideoSource videoSource, boolean autoPlay, boolean muted, boolean looping, MutableState playWhenReadyState, MutableState trackingState, PlayerErrorState playerErrorState, PlayerAnalyticsState playerAnalyticsState, int changed) {
        this.$this_VideoPlayerEffect = playerState;
        this.$videoSource = videoSource;
        this.$autoPlay = autoPlay;
        this.$muted = muted;
        this.$looping = looping;
        this.$playWhenReadyState = playWhenReadyState;
        this.$trackingState = trackingState;
        this.$playerErrorState = playerErrorState;
        this.$playerAnalyticsState = playerAnalyticsState;
        this.$$changed = changed;
    }

    /**
     * The incoming changed argument is ignored, and the stored word gets its lowest bit set before
     * updateChangedFlags.
     */
    public final void invoke(Composer composer, int changed) {
        VideoPlayerEffectKt.VideoPlayerEffect(this.$this_VideoPlayerEffect, this.$videoSource, this.$autoPlay, this.$muted, this.$looping, this.$playWhenReadyState, this.$trackingState, this.$playerErrorState, this.$playerAnalyticsState, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // A second argument that is not an Integer throws ClassCastException.
        this.invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }
}
