/*
 * Holds the arguments of one MoodSelectorContainer_8B2PmL0 call and replays that call when invoked
 * with a Composer. Nothing is computed: the constructor stores eleven values, and invoke passes
 * nine of them straight through. These are followed by the Composer, the changed flags with bit 0
 * set, and flags. The Integer second argument of invoke is ignored and Unit is returned.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import net.lantetix.phone.compose.ui.video.MoodSelectorKt;

public final class MoodSelectorComposable implements kotlin.jvm.functions.Function2 {
    /**
     * These fields are forwarded positionally in this order. Because moodId and moodTimestamp are
     * both long, swapping them at construction would compile without complaint.
     */
    public final long moodId;
    public final short moodIndex;
    public final int moodCount;
    public final long moodTimestamp;
    public final net.lantetix.phone.compose.theme.Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconP toolbarIcon;
    public final net.lantetix.phone.compose.state.VideoMoodState moodState;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Both callbacks are stored and handed to the callee as they are; invoke never calls either
     * itself.
     */
    public final kotlin.jvm.functions.Function0 onMoodSelected;
    public final kotlin.jvm.functions.Function0 onMoodCleared;
    public final int changedFlags;
    public final int flags;

    /**
     * 建構式
     *
     * @param toolbarIcon             toolbar上的icon style
     * @param moodState                心情狀態
     * @param modifier                修飾符。
     * @param _changed                $changed 欄位
     * @param _changed1               $changed1 欄位
     */

    public MoodSelectorComposable(final long moodId, final short moodIndex, final int moodCount, final long moodTimestamp, final net.lantetix.phone.compose.theme.Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconP toolbarIcon, final net.lantetix.phone.compose.state.VideoMoodState moodState, final androidx.compose.ui.Modifier modifier, final kotlin.jvm.functions.Function0 onMoodSelected, final kotlin.jvm.functions.Function0 onMoodCleared, final int _changed, final int _changed1) {
        super();
        this.moodId = moodId;
        this.moodIndex = moodIndex;
        this.moodCount = moodCount;
        this.moodTimestamp = moodTimestamp;
        this.toolbarIcon = toolbarIcon;
        this.moodState = moodState;
        this.modifier = modifier;
        this.onMoodSelected = onMoodSelected;
        this.onMoodCleared = onMoodCleared;
        this.changedFlags = _changed;
        this.flags = _changed1;
    }

    /**
     * Each invoke makes a fresh call with whatever Composer is given, so the same instance can be
     * replayed on every recomposition.
     */
    @Override
    public final java.lang.Object invoke(final java.lang.Object composerArg, final java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        MoodSelectorKt.MoodSelectorContainer_8B2PmL0(
                this.moodId, this.moodIndex, this.moodCount, this.moodTimestamp, this.toolbarIcon, this.moodState, this.modifier, this.onMoodSelected, this.onMoodCleared,
                composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.flags);
        return Unit.INSTANCE;
    }
}
