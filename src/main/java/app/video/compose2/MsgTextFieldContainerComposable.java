/*
 * Replays a MsgTextFieldContainerL call with the stored text, the two states, modifier, IME action
 * and callbacks, adding the Composer passed to invoke. Fields are final and are copied to locals
 * before the call. The Integer argument of invoke is not read, and the stored changedFlags gain
 * bit 0 before updateChangedFlags.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.LiveChatroomContainerKt;

public final class MsgTextFieldContainerComposable implements Function2 {
    public final String text;
    /**
     * The state objects are kept by reference, so the callee reads their current values at each
     * replay rather than values from construction.
     */
    public final MutableState textState;
    public final State focusState;
    public final Modifier modifier;
    /**
     * A plain int forwarded unchanged; invoke neither checks nor maps its range.
     */
    public final int imeAction;
    public final Function0 onSend;
    public final Function1 onValueChange;
    public final int changedFlags;
    public final int flags;

    public MsgTextFieldContainerComposable(String text, MutableState textState, State focusState, Modifier modifier, int imeAction, Function0 onSend, Function1 onValueChange, int changedFlags, int flags) {
        this.text = text;
        this.textState = textState;
        this.focusState = focusState;
        this.modifier = modifier;
        this.imeAction = imeAction;
        this.onSend = onSend;
        this.onValueChange = onValueChange;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    /**
     * Returns Unit after the call. A first argument that is not a Composer throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        String text = this.text;
        MutableState textState = this.textState;
        State focusState = this.focusState;
        Modifier modifier = this.modifier;
        int imeAction = this.imeAction;
        Function0 onSend = this.onSend;
        Function1 onValueChange = this.onValueChange;
        int flags = this.flags;
        Composer composer = (Composer) composerArg;
        LiveChatroomContainerKt.MsgTextFieldContainerL(text, textState, focusState, modifier, imeAction, onSend, onValueChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), flags);
        return Unit.INSTANCE;
    }
}
