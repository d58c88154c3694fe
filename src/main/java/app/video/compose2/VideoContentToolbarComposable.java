/*
 * Keeps every argument of a single BookmarkIcon call and repeats that call whenever it is invoked
 * with a Composer. The generic invoke unboxes the change flags and delegates to the typed invoke.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoData;
import net.lantetix.phone.compose.theme.Dimens;
import net.lantetix.phone.compose.ui.video.VideoContentToolbarKt;

/**
 * Restart lambda for BookmarkIcon. It carries the bookmark and comment-mode flags alongside
 * the item data.
 */
public final class VideoContentToolbarComposable implements Function2 {
    public final VideoData $videoData;
    public final Dimens.VideoContentToolbar.ToolbarInfo $toolbarInfo;
    public final Modifier $modifier;
    /**
     * The two booleans are passed to BookmarkIcon just as they were captured; neither is read or
     * changed here.
     */
    public final boolean $bookmark;
    public final boolean $commentMode;
    public final Function1 $onEvent;
    public final int $$changed;
    /**
     * Passed through unchanged as the last argument of the call.
     */
    public final int $extra;

    public VideoContentToolbarComposable(VideoData videoData, Dimens.VideoContentToolbar.ToolbarInfo toolbarInfo, Modifier modifier, boolean bookmark, boolean commentMode, Function1 onEvent, int changed, int extra) {
        this.$videoData = videoData;
        this.$toolbarInfo = toolbarInfo;
        this.$modifier = modifier;
        this.$bookmark = bookmark;
        this.$commentMode = commentMode;
        this.$onEvent = onEvent;
        this.$$changed = changed;
        this.$extra = extra;
    }

    /**
     * The incoming changed argument is ignored, and the stored flags get their lowest bit set
     * before updateChangedFlags.
     */
    public final void invoke(Composer composer, int changed) {
        VideoContentToolbarKt.BookmarkIcon(this.$videoData, this.$toolbarInfo, this.$modifier, this.$bookmark, this.$commentMode, this.$onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$extra);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // A second argument that is not an Integer throws ClassCastException.
        this.invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }
}
