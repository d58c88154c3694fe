/*
 * Captures the toolbar info, video content, toolbar config, modifier, mood state, comment board
 * state, comments flag, event handler, content slot and both masks of one VideoContentToolbar
 * call. The typed invoke replays that call on the given Composer with the same objects, and the
 * boxed invoke adapts the Function2 signature to it.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.state.VideoMoodState;
import net.lantetix.phone.compose.state.VideoToolbarConfig;
import net.lantetix.phone.compose.theme.Dimens;
import net.lantetix.phone.compose.ui.video.VideoContentToolbarKt;

public final class VideoContentToolbarContent implements Function2 {

    public final Dimens.VideoContentToolbar.ToolbarInfo $toolbarInfo;
    public final VideoContentListState.VideoContent $videoContent;
    public final VideoToolbarConfig $toolbarConfig;
    public final Modifier $modifier;
    public final VideoMoodState $moodState;
    public final CommentBoardState $commentBoardState;
    public final boolean $showComments;
    public final Function1 $onEvent;
    /**
     * Composable slot passed unchanged to VideoContentToolbar on every replay, so the content
     * shown stays the one given at construction.
     */
    public final Function2 $content;
    public final int $$changed;
    public final int $$default;

    public VideoContentToolbarContent(Dimens.VideoContentToolbar.ToolbarInfo toolbarInfo, VideoContentListState.VideoContent videoContent, VideoToolbarConfig videoToolbarConfig, Modifier modifier, VideoMoodState videoMoodState, CommentBoardState commentBoardState, boolean showComments, Function1 function1, Function2 function2, int changed, int defaults) {
        this.$toolbarInfo = toolbarInfo;
        this.$videoContent = videoContent;
        this.$toolbarConfig = videoToolbarConfig;
        this.$modifier = modifier;
        this.$moodState = videoMoodState;
        this.$commentBoardState = commentBoardState;
        this.$showComments = showComments;
        this.$onEvent = function1;
        this.$content = function2;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * The int argument is ignored; the stored changed mask gets its lowest bit set and goes
     * through updateChangedFlags, while the default mask is passed as it is.
     */
    public final void invoke(Composer composer, int changed) {
        VideoContentToolbarKt.VideoContentToolbar(this.$toolbarInfo, this.$videoContent, this.$toolbarConfig, this.$modifier, this.$moodState, this.$commentBoardState, this.$showComments, this.$onEvent, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
    }

    /**
     * Unboxes the arguments for the typed overload and returns Unit; a non-Integer changed
     * argument fails the cast before anything is composed.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        this.invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

}
