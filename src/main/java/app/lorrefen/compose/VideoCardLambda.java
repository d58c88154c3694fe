/*
 * Replays VideoTypeCard, DanmakuIcon or ErrorOverlay with values captured earlier. Two
 * constructors fill the same fields. The first takes a Function0 and an explicit mode, and the
 * second takes a Function1. In invoke, the switch reads content and onClick back, casts them to
 * the types the chosen composable needs, and forwards the Composer and the stored masks.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.state.ErrorType;
import net.lantetix.phone.compose.theme.Dimens;
import net.lantetix.phone.compose.ui.FollowingFavoriteVideoScreenKt;
import net.lantetix.phone.compose.ui.video.VideoContentToolbarKt;
import net.lantetix.phone.compose.ui.video.VideoPlayerControllerOverlayKt;

/**
 * Restart block for three composables chosen by mode: 0 gives VideoTypeCard, 1 gives
 * DanmakuIcon, and any other value gives ErrorOverlay. content and onClick are stored loosely
 * typed and cast per branch.
 */
public final class VideoCardLambda implements Function2 {
    public final int mode;
    /**
     * Its runtime type must match mode: a String for mode 0, a LiveToolbarIconL for mode 1 and an
     * ErrorType for any other value. A mismatch throws ClassCastException in invoke.
     */
    public final Object content;
    public final Modifier modifier;
    public final boolean selected;
    /**
     * Typed as kotlin.Function so that it can hold either a Function0 or a Function1.
     */
    public final Function onClick;
    public final int changed;
    public final int extraFlags;

    /**
     * Used for the card and error cases. mode comes from the last argument, and content is not
     * checked against it until invoke casts it.
     */
    public VideoCardLambda(Object content, Modifier modifier, boolean selected, Function0 onClick, int changed, int extraFlags, int mode) {
        this.mode = mode;
        this.content = content;
        this.modifier = modifier;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    /**
     * Always sets mode 1. It is the only constructor taking the Function1 callback that
     * DanmakuIcon needs.
     */
    public VideoCardLambda(boolean selected, Dimens.VideoContentToolbar.ToolbarInfo.LiveToolbarIconL content, Modifier modifier, Function1 onClick, int changed, int extraFlags) {
        this.mode = 1;
        this.selected = selected;
        this.content = content;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Read once outside the switch because all three branches use them.
        int changed = this.changed;
        Function onClick = this.onClick;
        Object content = this.content;
        // Each branch resends the captured changed mask with bit 0 set to force recomposition. The
        // mask passed to invoke is ignored.
        switch (this.mode) {
            case 0: {
                // In mode 0, content is the card text and onClick is the card callback, which
                // takes no arguments.
                String text = (String) content;
                Modifier modifier = this.modifier;
                boolean selected = this.selected;
                Function0 onCardClick = (Function0) onClick;
                int extraFlags = this.extraFlags;
                Composer composer = (Composer) composerArg;
                FollowingFavoriteVideoScreenKt.VideoTypeCard(text, modifier, selected, onCardClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                boolean selected = this.selected;
                // selected comes first here, matching DanmakuIcon's parameter order, while the
                // other two calls take it third.
                Dimens.VideoContentToolbar.ToolbarInfo.LiveToolbarIconL liveToolbarIconL = (Dimens.VideoContentToolbar.ToolbarInfo.LiveToolbarIconL) content;
                Modifier modifier = this.modifier;
                Function1 onIconClick = (Function1) onClick;
                int extraFlags = this.extraFlags;
                Composer composer = (Composer) composerArg;
                VideoContentToolbarKt.DanmakuIcon(selected, liveToolbarIconL, modifier, onIconClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
                return Unit.INSTANCE;
            }
            default: {
                // A null content passes this cast and reaches ErrorOverlay as a null ErrorType.
                ErrorType errorType = (ErrorType) content;
                Modifier modifier = this.modifier;
                boolean selected = this.selected;
                Function0 onErrorClick = (Function0) onClick;
                int extraFlags = this.extraFlags;
                Composer composer = (Composer) composerArg;
                VideoPlayerControllerOverlayKt.ErrorOverlay(errorType, modifier, selected, onErrorClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
