/*
 * Presents zero or one cue as a subtitle with a single event at time 0: before that time nothing
 * shows, and from it onward the stored cues show. EMPTY is a shared instance with no cues.
 */
package subtitles;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

public final class CueSubtitle implements Subtitle {

    public static final CueSubtitle EMPTY = new CueSubtitle();

    public final List<Cue> cues;

    public CueSubtitle(Cue cue) {
        this.cues = Collections.singletonList(cue);
    }

    public CueSubtitle() {
        this.cues = Collections.emptyList();
    }

    @Override
    public final int getEventTimeCount() {
        return 1;
    }

    @Override
    public final long getEventTime(int index) {
        // Any index other than 0 throws an IllegalArgumentException.
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public final int getNextEventTimeIndex(long timeUs) {
        // For a time of -5 the next event is index 0; at 0 or later there is none, signalled by
        // -1.
        return (timeUs < 0 ? 0 : -1);
    }

    @Override
    public final List<Cue> getCues(long timeUs) {
        return (timeUs >= 0 ? this.cues : Collections.<Cue>emptyList());
    }
}
