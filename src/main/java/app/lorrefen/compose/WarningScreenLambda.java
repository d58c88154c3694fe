/*
 * Keeps the arguments of one WarningScreenKt.descriptionText call (an int resId, a modifier and a
 * visible flag) and runs that call again when invoked with a Composer.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.WarningScreenKt;

public final class WarningScreenLambda implements Function2 {
    public final int resId;
    public final Modifier modifier;
    public final boolean visible;
    public final int changed;
    public final int extraFlags;

    /**
     * The two int masks come before modifier and visible here, unlike the field order. Callers
     * must not swap resId, changed and extraFlags, which are all int.
     */
    public WarningScreenLambda(int resId, int changed, int extraFlags, Modifier modifier, boolean visible) {
        this.resId = resId;
        this.modifier = modifier;
        this.visible = visible;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int resId = this.resId;
        Modifier modifier = this.modifier;
        boolean visible = this.visible;
        int extraFlags = this.extraFlags;
        Composer composer = (Composer) composerArg;
        // A stored changed of 0 is sent as updateChangedFlags(1), and the mask passed into invoke
        // is ignored.
        WarningScreenKt.descriptionText(resId, modifier, visible, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
        return Unit.INSTANCE;
    }
}
