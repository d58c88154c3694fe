/*
 * Restart lambda for SideSheetLandscape. It holds the six arguments of the original call, and when
 * Compose invokes it with a Composer, it calls SideSheetLandscape again with them in constructor
 * order. The saved changed flags get the low bit set and pass through updateChangedFlags.
 * $$default is passed untouched, and invoke's own changed argument is unused.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.ui.video.VideoContentListScreenKt;

public final class VideoContentListLambda implements Function2 {
    public final CommentBoardState $commentBoard;
    public final VideoContentListState.VideoContent $content;
    public final Function1 $onDismiss;
    public final Modifier $page;
    public final MutableState $sheetVisible;
    public final MutableState $userExpanded;
    public final int $changed;
    /**
     * Unlike $changed, this mask gets neither the low bit nor updateChangedFlags and goes in as
     * the last argument.
     */
    public final int $$default;

    /**
     * Fields are assigned in a different order from their declarations. invoke passes them in this
     * parameter order, which is SideSheetLandscape's argument order.
     */
    public VideoContentListLambda(VideoContentListState.VideoContent videoContent, MutableState userExpanded, CommentBoardState commentBoardState, MutableState sheetVisible, Modifier modifier, Function1 onDismiss, int changed, int defaultMask) {
        this.$content = videoContent;
        this.$userExpanded = userExpanded;
        this.$commentBoard = commentBoardState;
        this.$sheetVisible = sheetVisible;
        this.$page = modifier;
        this.$onDismiss = onDismiss;
        this.$changed = changed;
        this.$$default = defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        VideoContentListScreenKt.SideSheetLandscape(this.$content, this.$userExpanded, this.$commentBoard, this.$sheetVisible, this.$page, this.$onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
