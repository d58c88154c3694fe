/*
 * Replays either FollowingFavoriteVideoScreenKt.VideoGridList or
 * VideoOverlayScreenKt.LiveRoomButton, and the constructor decides which. Both share the columns,
 * modifier and mask fields. content holds the grid's List or the button's Function0, depending on
 * mode.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.FollowingFavoriteVideoScreenKt;
import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;

public final class VideoListLambda implements Function2 {
    public final int mode;
    public final int columns;
    public final Modifier modifier;
    public final int changed;
    public final int extraFlags;
    public final Object content;

    /**
     * Always sets mode 1, so invoke casts content back to the Function0 given here.
     */
    public VideoListLambda(int columns, int changed, int extraFlags, Modifier modifier, Function0 content) {
        this.mode = 1;
        this.columns = columns;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    /**
     * Always sets mode 0. The list reference is stored as given, so later changes to that list are
     * seen by the next invoke.
     */
    public VideoListLambda(List content, int columns, Modifier modifier, int changed, int extraFlags) {
        this.mode = 0;
        this.content = content;
        this.columns = columns;
        this.modifier = modifier;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = this.changed;
        Object content = this.content;
        // Only 0 selects the grid. Since the constructors set only 0 or 1, the default branch is
        // the button.
        switch (this.mode) {
            case 0: {
                List list = (List) content;
                int columns = this.columns;
                Modifier modifier = this.modifier;
                int extraFlags = this.extraFlags;
                Composer composer = (Composer) composerArg;
                FollowingFavoriteVideoScreenKt.VideoGridList(list, columns, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
                return Unit.INSTANCE;
            }
            default: {
                int columns = this.columns;
                Modifier modifier = this.modifier;
                Function0 onClick = (Function0) content;
                int extraFlags = this.extraFlags;
                Composer composer = (Composer) composerArg;
                // columns is passed as LiveRoomButton's first argument, the same int the grid
                // receives as columns.
                VideoOverlayScreenKt.LiveRoomButton(columns, modifier, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
