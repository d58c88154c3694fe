/*
 * Re-runs either the video comment sheet or the toolbar comment icon when its recompose scope
 * restarts, and the constructor chosen fixes the variant. The overload starting with an Expanded
 * board state sets 0 for VideoCommentSheet, and the one starting with CommentBoardState sets 1 for
 * VideoCommentIcon. primaryArg and secondaryArg are Object-typed slots whose contents differ by
 * variant, and invoke casts them back to match. boardState, modifier, onEvent, the boolean and
 * both masks are shared by the two paths.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoData;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.theme.Dimens;
import net.lantetix.phone.compose.ui.video.CommentBottomSheetKt;
import net.lantetix.phone.compose.ui.video.VideoContentToolbarKt;

public final class VideoCommentSheetLambda implements Function2 {
    // 0 re-invokes the comment sheet, 1 re-invokes the toolbar comment button
    public final int variant;
    /**
     * Variant 0 keeps the Expanded board state here and variant 1 keeps the VideoData. It is read
     * only through the matching cast in invoke.
     */
    public final Object primaryArg;
    public final CommentBoardState boardState;
    public final boolean useDefaultTitle;
    public final Modifier modifier;
    public final Function1 onEvent;
    /**
     * Variant 0 keeps the Function0 passed as the sheet's sixth argument here, and variant 1 keeps
     * the ToolbarInfo.
     */
    public final Object secondaryArg;
    public final int changed;
    public final int defaultFlags;

    /**
     * useDefaultTitle becomes VideoCommentSheet's third argument, right after boardState.
     * defaultFlags is forwarded untouched as the final argument.
     */
    public VideoCommentSheetLambda(CommentBoardState.BoardState.Expanded expanded, CommentBoardState commentBoardState, boolean useDefaultTitle, Modifier modifier, Function1 onEvent, Function0 secondaryArg, int changed, int defaultFlags) {
        this.variant = 0;
        this.primaryArg = expanded;
        this.boardState = commentBoardState;
        this.useDefaultTitle = useDefaultTitle;
        this.modifier = modifier;
        this.onEvent = onEvent;
        this.secondaryArg = secondaryArg;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Always variant 1. The boolean is kept in useDefaultTitle and passed as
     * VideoCommentIcon's fifth argument, after modifier.
     */
    public VideoCommentSheetLambda(CommentBoardState commentBoardState, VideoData videoData, Dimens.VideoContentToolbar.ToolbarInfo toolbarInfo, Modifier modifier, boolean useDefaultTitle, Function1 onEvent, int changed, int defaultFlags) {
        this.variant = 1;
        this.boardState = commentBoardState;
        this.primaryArg = videoData;
        this.secondaryArg = toolbarInfo;
        this.modifier = modifier;
        this.useDefaultTitle = useDefaultTitle;
        this.onEvent = onEvent;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                CommentBoardState.BoardState.Expanded expanded = (CommentBoardState.BoardState.Expanded) this.primaryArg;
                Function0 action = (Function0) this.secondaryArg;
                Composer composer = (Composer) composerArg;
                CommentBottomSheetKt.VideoCommentSheet(expanded, this.boardState, this.useDefaultTitle, this.modifier, this.onEvent, action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            // Any variant other than 0 reaches this branch. Only the second constructor produces
            // it, so the VideoData and ToolbarInfo casts match what was stored.
            default: {
                VideoData data = (VideoData) this.primaryArg;
                Dimens.VideoContentToolbar.ToolbarInfo info = (Dimens.VideoContentToolbar.ToolbarInfo) this.secondaryArg;
                Composer composer = (Composer) composerArg;
                VideoContentToolbarKt.VideoCommentIcon(this.boardState, data, info, this.modifier, this.useDefaultTitle, this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
