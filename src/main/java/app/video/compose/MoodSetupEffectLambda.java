/*
 * Binds a VideoMoodState to a video id, list position, count state, list state and changed flags.
 * On each invoke it replays SetupMoodCountEffect against the supplied Composer with those same
 * captured arguments.
 */
package app.video.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.state.VideoMoodState;

public final class MoodSetupEffectLambda implements Function2<Composer, Integer, Unit> {

    public final VideoMoodState moodState;
    public final long videoId;
    public final int position;
    public final State countState;
    public final State list;
    public final int changedBits;

    public MoodSetupEffectLambda(VideoMoodState moodState, long videoId, int position, State countState, State list, int changedBits){
        this.moodState = moodState;
        this.videoId = videoId;
        this.position = position;
        this.countState = countState;
        this.list = list;
        this.changedBits = changedBits;
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        // Bit 0 is forced on in the captured flags before updateChangedFlags normalizes them, and
        // every call reuses the values fixed at construction.
        moodState.SetupMoodCountEffect(videoId, position, countState, list, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return Unit.INSTANCE;
    }
}
