package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;

/**
 * Holds every argument of one VideoTitleText call, so the same call can be replayed later with
 * whatever Composer is supplied. All fields are final and set once.
 */
public final class VideoOverlayScreenComposable implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final int maxLines;
    public final boolean showControls;
    public final boolean isLive;
    public final Function1 onClick;
    public final int changedFlags;
    public final int flags;

    public VideoOverlayScreenComposable(String text, Modifier modifier, int maxLines, boolean showControls, boolean isLive, Function1 onClick, int changedFlags, int flags) {
        this.text = text;
        this.modifier = modifier;
        this.maxLines = maxLines;
        this.showControls = showControls;
        this.isLive = isLive;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        String text = this.text;
        Modifier modifier = this.modifier;
        int maxLines = this.maxLines;
        boolean showControls = this.showControls;
        boolean isLive = this.isLive;
        Function1 onClick = this.onClick;
        int flags = this.flags;
        Composer composer = (Composer) composerArg;
        // The Integer argument is not used. The stored changedFlags go out with bit 0
        // set, which tells the callee to recompose rather than skip. flags pass through unchanged.
        VideoOverlayScreenKt.VideoTitleText(text, modifier, maxLines, showControls, isLive, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), flags);
        return Unit.INSTANCE;
    }
}
