/*
 * Stores every argument of a CommentList call and replays that call when invoked with a Composer,
 * returning Unit. The seven fields are set once in the constructor and copied into locals before
 * the single call. changedFlags is the only value altered on the way, as the inline comment
 * describes, while flags goes through as given.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.data.bean.CommentTargetBean;
import net.lantetix.phone.compose.ui.video.CommentListKt;

public final class CommentListComposable implements Function2 {
    public final CommentTargetBean target;
    public final int pageSize;
    public final boolean showHeader;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changedFlags;
    /**
     * Passed unchanged as the last argument of CommentList, after the adjusted changedFlags.
     */
    public final int flags;

    /**
     * Arguments are stored in the same order they are later passed to CommentList, with the
     * Composer inserted after enabled.
     */
    public CommentListComposable(CommentTargetBean target, int pageSize, boolean showHeader, Modifier modifier, boolean enabled, int changedFlags, int flags) {
        this.target = target;
        this.pageSize = pageSize;
        this.showHeader = showHeader;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        CommentTargetBean target = this.target;
        int pageSize = this.pageSize;
        boolean showHeader = this.showHeader;
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        int flags = this.flags;
        Composer composer = (Composer) composerArg;
        // Only the stored changedFlags, with bit 0 added to force recomposition, reach
        // CommentList. The runtime's Integer is ignored.
        CommentListKt.CommentList(target, pageSize, showHeader, modifier, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), flags);
        return Unit.INSTANCE;
    }
}
