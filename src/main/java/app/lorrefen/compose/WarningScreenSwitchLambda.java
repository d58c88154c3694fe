/*
 * Replays either warningScreenL or warningScreenP from WarningScreenKt with one stored set of
 * arguments. The constructor takes the mode last. invoke reads it in a switch where 0 picks
 * warningScreenL and every other value picks warningScreenP, and both calls get the same modifier,
 * visible flag, resource, callback and masks.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.WarningScreenKt;
import net.lantetix.phone.compose.ui.WarningScreenResource;

public final class WarningScreenSwitchLambda implements Function2 {
    public final int mode;
    public final Modifier modifier;
    public final boolean visible;
    public final WarningScreenResource resource;
    public final Function0 onClick;
    public final int changed;
    public final int extraFlags;

    /**
     * No field is validated, so a null resource or onClick is forwarded as is.
     */
    public WarningScreenSwitchLambda(Modifier modifier, boolean visible, WarningScreenResource resource, Function0 onClick, int changed, int extraFlags, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.visible = visible;
        this.resource = resource;
        this.onClick = onClick;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Shared by both branches. The mask passed into invoke is not read.
        int changed = this.changed;
        switch (this.mode) {
            case 0: {
                Modifier modifier = this.modifier;
                boolean visible = this.visible;
                WarningScreenResource resource = this.resource;
                Function0 onClick = this.onClick;
                int extraFlags = this.extraFlags;
                Composer composer = (Composer) composerArg;
                // A stored mask of 0 goes out as updateChangedFlags(0 | 1), which is
                // updateChangedFlags(1).
                WarningScreenKt.warningScreenL(modifier, visible, resource, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
                return Unit.INSTANCE;
            }
            // Example: mode 1 or mode -1 reaches this branch. Only mode 0 avoids it.
            default: {
                Modifier modifier = this.modifier;
                boolean visible = this.visible;
                WarningScreenResource resource = this.resource;
                Function0 onClick = this.onClick;
                int extraFlags = this.extraFlags;
                Composer composer = (Composer) composerArg;
                WarningScreenKt.warningScreenP(modifier, visible, resource, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
