/*
 * Stores the arguments of one of four composables and replays the call when Compose restarts it.
 * Each of those composables takes two objects, a fullscreen flag, two more objects, a Composer and
 * two int masks. In both constructors the argument order equals the order passed to the
 * composable. The generic constructor stores the fourth argument in $video and the fifth in
 * $error. The kind 1 constructor stores the WarningScreenResource in $error and the callback in
 * $video, matching LiveErrorOverlay's order. Only the first mask gets the low bit and
 * updateChangedFlags.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoData;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.state.ErrorType;
import net.lantetix.phone.compose.theme.Dimens;
import net.lantetix.phone.compose.ui.WarningScreenResource;
import net.lantetix.phone.compose.ui.video.CommentBottomSheetKt;
import net.lantetix.phone.compose.ui.video.LiveErrorOverlayKt;
import net.lantetix.phone.compose.ui.video.LiveOverlayScreenKt;
import net.lantetix.phone.compose.ui.video.VideoContentToolbarKt;

/**
 * Restart lambda for four composables selected by kind: 0 calls CommentTextField, 1
 * LiveErrorOverlay, 2 ChatroomOverlayP, and any other value ShareIcon. The types in the
 * Object slots depend on kind.
 */
public final class OverlayContentLambda implements Function2 {
    /**
     * Any value other than 0, 1 or 2 selects the ShareIcon branch.
     */
    public final int kind;
    public final Object $state;
    public final Object $comment;
    /**
     * The only typed argument slot. It goes to every composable as the third argument, after the
     * two objects in $state and $comment.
     */
    public final boolean $fullScreen;
    public final Object $video;
    /**
     * Declared Object because it holds a Function1 for kinds 0 and 2 and ShareIcon, but a
     * WarningScreenResource for kind 1.
     */
    public final Object $error;
    public final int $changed;
    /**
     * Handed to the composable exactly as captured, without the low bit or updateChangedFlags.
     */
    public final int $changed1;

    /**
     * The fifth parameter is typed Function1, so this constructor suits kinds 0, 2 and the
     * default. Kind 1 reads a WarningScreenResource from $error, so it needs the constructor
     * below.
     */
    public OverlayContentLambda(Object state, Object comment, boolean fullScreen, Object video, Function1 function1, int changed, int changed1, int kind) {
        this.kind = kind;
        this.$state = state;
        this.$comment = comment;
        this.$fullScreen = fullScreen;
        this.$video = video;
        this.$error = function1;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    /**
     * Fixes kind to 1 and stores the fourth and fifth arguments in $error and $video. This is the
     * reverse of the generic constructor, so the kind 1 branch reads them back in
     * LiveErrorOverlay's order.
     */
    public OverlayContentLambda(ErrorType errorType, Modifier modifier, boolean fullScreen, WarningScreenResource warningScreenResource, Function0 function0, int changed, int changed1) {
        this.kind = 1;
        this.$state = errorType;
        this.$comment = modifier;
        this.$fullScreen = fullScreen;
        this.$error = warningScreenResource;
        this.$video = function0;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                final CommentBoardState commentBoardState = (CommentBoardState) this.$state;
                final Modifier modifier = (Modifier) this.$comment;
                final Function0 function0 = (Function0) this.$video;
                final Function1 function1 = (Function1) this.$error;
                Composer composer = (Composer) composerArg;
                // ORing 1 sets the low bit of the first changed mask, the bit Compose reads as a
                // forced recomposition, before updateChangedFlags adjusts the rest.
                CommentBottomSheetKt.CommentTextField(commentBoardState, modifier, this.$fullScreen, function0, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
                return Unit.INSTANCE;
            }
            case 1: {
                final ErrorType errorType = (ErrorType) this.$state;
                final Modifier modifier = (Modifier) this.$comment;
                final WarningScreenResource warningScreenResource = (WarningScreenResource) this.$error;
                final Function0 function0 = (Function0) this.$video;
                Composer composer = (Composer) composerArg;
                LiveErrorOverlayKt.LiveErrorOverlay(errorType, modifier, this.$fullScreen, warningScreenResource, function0, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
                return Unit.INSTANCE;
            }
            case 2: {
                final MutableState mutableState = (MutableState) this.$state;
                final SnapshotStateList snapshotStateList = (SnapshotStateList) this.$comment;
                final State state = (State) this.$video;
                final Function1 function1 = (Function1) this.$error;
                Composer composer = (Composer) composerArg;
                LiveOverlayScreenKt.ChatroomOverlayP(mutableState, snapshotStateList, this.$fullScreen, state, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
                return Unit.INSTANCE;
            }
            // Kinds 3 and above, and negative kinds, all reach ShareIcon. The slots must then hold
            // a ToolbarInfo, Modifier, VideoData and Function1.
            default: {
                final Dimens.VideoContentToolbar.ToolbarInfo toolbarInfo = (Dimens.VideoContentToolbar.ToolbarInfo) this.$state;
                final Modifier modifier = (Modifier) this.$comment;
                final VideoData videoData = (VideoData) this.$video;
                final Function1 function1 = (Function1) this.$error;
                Composer composer = (Composer) composerArg;
                VideoContentToolbarKt.ShareIcon(toolbarInfo, modifier, this.$fullScreen, videoData, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
