/*
 * Restart lambda that calls CommentBottomSheetEffectP again with the captured expanded flag and
 * sheet state when Compose invokes it with a Composer. The changed argument given to invoke is
 * ignored. The flags saved at construction are used instead, with the low bit set and passed
 * through updateChangedFlags.
 */
package app.video.compose2;

import androidx.compose.material.BottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.CommentBottomSheetKt;

public final class CommentBottomSheetLambda implements Function2 {
    public final boolean expanded;
    public final BottomSheetState sheetState;
    public final int changedFlags;

    public CommentBottomSheetLambda(boolean expanded, BottomSheetState sheetState, int changedFlags) {
        this.expanded = expanded;
        this.sheetState = sheetState;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        CommentBottomSheetKt.CommentBottomSheetEffectP(this.expanded, this.sheetState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
