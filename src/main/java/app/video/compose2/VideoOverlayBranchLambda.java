/*
 * Re-runs one of four video overlay composables when its recompose scope restarts: 0 the comment
 * bottom sheet, 1 the live chatroom container, 2 the live title row, and any other value the video
 * info sheet. Every path takes a modifier and both masks, and the three Object slots carry that
 * path's other arguments. The general constructor takes the variant from its caller, while the
 * String and VideoData overload always sets 2. invoke casts the slots by variant, so a variant
 * that does not match the stored types fails with ClassCastException.
 */
package app.video.compose2;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.app.model.state.VideoData;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.ui.video.CommentBottomSheetKt;
import net.lantetix.phone.compose.ui.video.LiveChatroomContainerKt;
import net.lantetix.phone.compose.ui.video.LiveOverlayScreenKt;
import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;

public final class VideoOverlayBranchLambda implements Function2 {
    // Selects which composable is re-invoked on recomposition
    public final int variant;
    public final Object first;
    public final Modifier modifier;
    public final Object second;
    public final Object third;
    public final int changed;
    public final int defaultFlags;

    /**
     * The caller must pair the variant with the slot contents. For 0 that means a
     * CommentBoardState, a Function1 and a Function2; for 1 a List, a LazyListState and a
     * Function0; for 3 or more a VideoContent, a Function1 and a Function0.
     */
    public VideoOverlayBranchLambda(Object first, Modifier modifier, Object second, Function third, int changed, int defaultFlags, int variant) {
        this.variant = variant;
        this.first = first;
        this.modifier = modifier;
        this.second = second;
        this.third = third;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The VideoData goes into third and the click callback into second, the reverse of their
     * parameter order. Case 2 reads them back from the same slots, so LiveTitleRow gets title,
     * data, onClick, modifier.
     */
    public VideoOverlayBranchLambda(String title, VideoData data, Function1 onClick, Modifier modifier, int changed, int defaultFlags) {
        this.variant = 2;
        this.first = title;
        this.third = data;
        this.second = onClick;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each case rebuilds its argument list from the slots and adds bit 0 to changed. The
        // second invoke argument is never read.
        switch (this.variant) {
            case 0: {
                CommentBoardState state = (CommentBoardState) this.first;
                Function1 onEvent = (Function1) this.second;
                Function2 content = (Function2) this.third;
                Composer composer = (Composer) composerArg;
                CommentBottomSheetKt.CommentBottomSheetP(state, this.modifier, onEvent, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                List list = (List) this.first;
                LazyListState listState = (LazyListState) this.second;
                Function0 action = (Function0) this.third;
                Composer composer = (Composer) composerArg;
                LiveChatroomContainerKt.LiveChatroomContainerP(list, this.modifier, listState, action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                String title = (String) this.first;
                VideoData data = (VideoData) this.third;
                Function1 onClick = (Function1) this.second;
                Composer composer = (Composer) composerArg;
                LiveOverlayScreenKt.LiveTitleRow(title, data, onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            // Reached for 3 or any other value not matched above.
            default: {
                VideoContentListState.VideoContent content = (VideoContentListState.VideoContent) this.first;
                Function1 onEvent = (Function1) this.second;
                Function0 action = (Function0) this.third;
                Composer composer = (Composer) composerArg;
                VideoOverlayScreenKt.VideoInfoSheet(content, this.modifier, onEvent, action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
