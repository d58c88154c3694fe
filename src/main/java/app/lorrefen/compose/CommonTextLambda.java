/*
 * One restart object serves six text composables that share the same parameter list, and the mode
 * field picks among them. The constructor stores the text, styling values and click callback.
 * invoke copies them to locals once, and the switch then sends them to exactly one CommonTextKt
 * function, so all branches get identical arguments and differ only in which function receives
 * them.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.CommonTextKt;

public final class CommonTextLambda implements Function2 {
    /**
     * Selects the target in invoke. The values 0, 1, 2, 3 and 4 each map to one function, and
     * every other value, negative ones included, falls to the default branch.
     */
    public final int mode;
    public final String text;
    public final Modifier modifier;
    public final boolean enabled;
    public final Color color;
    public final int overflow;
    public final long letterSpacing;
    public final long lineHeight;
    public final int maxLines;
    /**
     * Forwarded as a one-argument callback. Its argument and use are set by the target function,
     * not here.
     */
    public final Function1 onTextClick;
    public final int changed;
    public final int extraFlags;

    /**
     * mode is the last parameter even though it is the first field. A call that swaps changed,
     * extraFlags and mode still compiles, because all three are int, so the order must be kept by
     * hand.
     */
    public CommonTextLambda(String text, Modifier modifier, boolean enabled, Color color, int overflow, long letterSpacing, long lineHeight, int maxLines, Function1 onTextClick, int changed, int extraFlags, int mode) {
        this.mode = mode;
        this.text = text;
        this.modifier = modifier;
        this.enabled = enabled;
        this.color = color;
        this.overflow = overflow;
        this.letterSpacing = letterSpacing;
        this.lineHeight = lineHeight;
        this.maxLines = maxLines;
        this.onTextClick = onTextClick;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Read before the switch because every branch builds the same adjusted mask from it.
        int changed = this.changed;
        String text = this.text;
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        Color color = this.color;
        int overflow = this.overflow;
        long letterSpacing = this.letterSpacing;
        long lineHeight = this.lineHeight;
        int maxLines = this.maxLines;
        Function1 onTextClick = this.onTextClick;
        int extraFlags = this.extraFlags;
        // Example: mode 3 runs CommonTextM_TZtD4fM, while mode 7 matches no case and runs
        // CommonText2XL_TZtD4fM.
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                CommonTextKt.CommonTextXS_TZtD4fM(text, modifier, enabled, color, overflow, letterSpacing, lineHeight, maxLines, onTextClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                CommonTextKt.CommonTextXXS_TZtD4fM(text, modifier, enabled, color, overflow, letterSpacing, lineHeight, maxLines, onTextClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                CommonTextKt.CommonTextS_TZtD4fM(text, modifier, enabled, color, overflow, letterSpacing, lineHeight, maxLines, onTextClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                CommonTextKt.CommonTextM_TZtD4fM(text, modifier, enabled, color, overflow, letterSpacing, lineHeight, maxLines, onTextClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                CommonTextKt.CommonTextL_TZtD4fM(text, modifier, enabled, color, overflow, letterSpacing, lineHeight, maxLines, onTextClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
                return Unit.INSTANCE;
            }
            // Catch-all case: any mode outside 0 to 4 ends here instead of failing.
            default: {
                Composer composer = (Composer) composerArg;
                CommonTextKt.CommonText2XL_TZtD4fM(text, modifier, enabled, color, overflow, letterSpacing, lineHeight, maxLines, onTextClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
