/*
 * Re-invokes one of two composables that take only a modifier, using masks captured at
 * construction. The composer comes from the first invoke argument, and the second argument is not
 * read.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.AppProgressIndicatorKt;
import net.lantetix.phone.compose.ui.video.VideoContentListScreenKt;

/**
 * This restart lambda draws by kind. Kind 0 is AppCircularProgressIndicator; any other kind is
 * CommentButtonP.
 */
public final class ProgressOrVideoListContent implements Function2 {

    /**
     * Negative values and anything above 0 all select the default branch.
     */
    public final int kind;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The masks come before kind, which is the last constructor argument.
     */
    public ProgressOrVideoListContent(Modifier modifier, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int defaultFlags = this.defaultFlags;
        Modifier modifier = this.modifier;
        int changedFlags = this.changedFlags;

        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;

                // Both branches set the lowest bit of the stored changed mask and normalize it
                // through updateChangedFlags, then pass the default mask on unchanged.
                AppProgressIndicatorKt.AppCircularProgressIndicator(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                VideoContentListScreenKt.CommentButtonP(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);

                return Unit.INSTANCE;
            }
        }
    }
}
