/*
 * Restarts one of two player composables with arguments captured at construction: variant 0 calls
 * VideoPlayerScreen and variant 1 calls VideoPlayerOverlay. The two constructors have the same
 * parameter types but with modifier and isOverlay swapped, so the argument order at the call site
 * picks the variant. Each constructor's order matches its target composable. invoke casts its
 * first argument to Composer, ignores the second and forwards both changed masks, forcing the low
 * bit of only the first.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import net.lantetix.module.player.VideoSource;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.state.PlayerErrorState;
import net.lantetix.phone.compose.ui.video.VideoPlayerScreenKt;
import net.lantetix.phone.compose.ui.video.VideoSize;

/**
 * Restart callback for the video player screen (variant 0) or the player overlay (variant 1).
 */
public final class VideoPlayerContent implements Function2 {

    /**
     * Set only by the constructors and never passed in directly. It is 0 from the one taking
     * modifier before isOverlay, and 1 from the one taking isOverlay before modifier.
     */
    public final int variant;
    public final VideoSource videoSource;
    public final VideoSize videoSize;
    public final Modifier modifier;
    /**
     * Stored the same way in both variants; only the position it is passed at differs between the
     * two target calls.
     */
    public final boolean isOverlay;
    public final boolean playWhenReady;
    public final boolean removeSurface;
    public final boolean isMenuShowing;
    public final PlayerAnalyticsState playerAnalyticsState;
    /**
     * These state holders are passed by reference, so writes made by either player composable
     * reach every other holder of the same objects.
     */
    public final MutableState reloadSectionState;
    public final MutableState showMenuState;
    public final PlayerErrorState playerErrorState;
    /**
     * Both callbacks are forwarded untouched to whichever target runs.
     */
    public final Function3 onAction;
    public final Function4 onPlayerEvent;

    /**
     * First changed bitmask. invoke ORs in 1 so the runtime treats the restart as forced.
     */
    public final int changed;
    /**
     * Second changed bitmask; it is refreshed with updateChangedFlags but gets no forced bit.
     */
    public final int changed1;
    /**
     * Default-parameter bitmask, forwarded as is.
     */
    public final int defaults;


    /**
     * Variant 0 constructor. Its parameter order follows VideoPlayerScreen, with modifier third
     * and isOverlay fourth, so a call passing a Modifier and then a boolean at those positions
     * resolves here.
     */
    public VideoPlayerContent(
              final VideoSource videoSource,
              final VideoSize videoSize,
              final Modifier modifier,
              final boolean isOverlay,
              final boolean playWhenReady,
              final boolean removeSurface,
              final boolean isMenuShowing,
              final PlayerAnalyticsState playerAnalyticsState,
              final MutableState reloadSectionState,
              final MutableState showMenuState,
              final PlayerErrorState playerErrorState,
              final Function3 onAction,
              final Function4 onPlayerEvent,
              int changed,
              final int changed1,
              final int defaults
    ) {
        // Hard-coded so the switch in invoke routes to VideoPlayerScreen.
        this.variant = 0;
        this.videoSource = videoSource;
        this.videoSize = videoSize;
        this.modifier = modifier;
        this.isOverlay = isOverlay;
        this.playWhenReady = playWhenReady;
        this.removeSurface = removeSurface;
        this.isMenuShowing = isMenuShowing;
        this.playerAnalyticsState = playerAnalyticsState;
        this.reloadSectionState = reloadSectionState;
        this.showMenuState = showMenuState;
        this.playerErrorState = playerErrorState;
        this.onAction = onAction;
        this.onPlayerEvent = onPlayerEvent;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    /**
     * Variant 1 constructor. It has the same types as the other but takes isOverlay third and
     * modifier fourth, matching VideoPlayerOverlay's order. Swapping those two arguments at a call
     * site silently changes which composable a restart draws.
     */
    public VideoPlayerContent(
              final VideoSource videoSource,
              final VideoSize videoSize,
              final boolean isOverlay,
              final Modifier modifier,
              final boolean playWhenReady,
              final boolean removeSurface,
              final boolean isMenuShowing,
              final PlayerAnalyticsState playerAnalyticsState,
              final MutableState reloadSectionState,
              final MutableState showMenuState,
              final PlayerErrorState playerErrorState,
              final Function3 onAction,
              final Function4 onPlayerEvent,
              int changed,
              final int changed1,
              final int defaults
    ) {
        // Makes invoke take the default branch, which calls VideoPlayerOverlay.
        this.variant = 1;
        this.videoSource = videoSource;
        this.videoSize = videoSize;
        this.isOverlay = isOverlay;
        this.modifier = modifier;
        this.playWhenReady = playWhenReady;
        this.removeSurface = removeSurface;
        this.isMenuShowing = isMenuShowing;
        this.playerAnalyticsState = playerAnalyticsState;
        this.reloadSectionState = reloadSectionState;
        this.showMenuState = showMenuState;
        this.playerErrorState = playerErrorState;
        this.onAction = onAction;
        this.onPlayerEvent = onPlayerEvent;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {

        Composer composer = (Composer) composerArg;


        // Any variant other than 0 goes to the overlay; only 0 and 1 are ever assigned.
        switch (this.variant) {

            case 0:
                VideoPlayerScreenKt.VideoPlayerScreen(
                        this.videoSource,
                        this.videoSize,
                        this.modifier,
                        this.isOverlay,
                        this.playWhenReady,
                        this.removeSurface,
                        this.isMenuShowing,
                        this.playerAnalyticsState,
                        this.reloadSectionState,
                        this.showMenuState,
                        this.playerErrorState,
                        this.onAction,
                        this.onPlayerEvent,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        RecomposeScopeImplKt.updateChangedFlags(this.changed1),
                        this.defaults
                );
                break;
            default:

                VideoPlayerScreenKt.VideoPlayerOverlay(
                        this.videoSource,
                        this.videoSize,
                        this.isOverlay,
                        this.modifier,
                        this.playWhenReady,
                        this.removeSurface,
                        this.isMenuShowing,
                        this.playerAnalyticsState,
                        this.reloadSectionState,
                        this.showMenuState,
                        this.playerErrorState,
                        this.onAction,
                        this.onPlayerEvent,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        RecomposeScopeImplKt.updateChangedFlags(this.changed1),
                        this.defaults
                );
                break;
        }
        // Unit.INSTANCE stands for a Kotlin function with no meaningful result.
        return Unit.INSTANCE;
    }
}
