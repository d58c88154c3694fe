package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.LiveChatroomContainerKt;

/**
 * Re-runs LiveChatroomItemL with the arguments captured at its first composition, so a restart
 * rebuilds the same item.
 */
public final class LiveChatroomItemContent implements Function2 {
    public final String body;
    public final int changed;
    public final boolean selected;
    public final String subtitle;
    public final Modifier modifier;
    public final int flags;
    public final String title;
    public final long timestamp;

    public LiveChatroomItemContent(String title, String subtitle, String body, boolean selected, long timestamp, Modifier modifier, int changed, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.selected = selected;
        this.timestamp = timestamp;
        this.modifier = modifier;
        this.changed = changed;
        this.flags = flags;
    }

    public final Object invoke(Object $composer, Object $changed) {
        String title = this.title;
        String subtitle = this.subtitle;
        String body = this.body;
        boolean selected = this.selected;
        long timestamp = this.timestamp;
        Modifier modifier = this.modifier;
        int flags = this.flags;
        // The cast throws ClassCastException if anything other than a Composer is passed.
        Composer composer = (Composer) $composer;
        // The incoming mask is ignored. The mask recorded at the first call is re-sent
        // with bit 0 set, which Compose reads as a forced call. flags is forwarded as stored.
        LiveChatroomContainerKt.LiveChatroomItemL(title, subtitle, body, selected, timestamp, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), flags);
        return Unit.INSTANCE;
    }
}
