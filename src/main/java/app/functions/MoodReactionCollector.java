/*
 * The collector receives each flow emission, casts it to a List and passes it to
 * MoodIconHelper.setMoodIconList.
 */
package app.functions;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.helper.MoodIconHelper;

// Stores each emitted mood icon list in the shared helper
public final class MoodReactionCollector implements FlowCollector {
    /**
     * The collector holds no fields of its own, so one shared instance serves every collection.
     */
    public static final MoodReactionCollector INSTANCE = new MoodReactionCollector();

    @Override
    public final Object emit(Object o, Continuation continuation) {
        // A non-List emission throws ClassCastException here, while null passes the cast
        // unchanged.
        List list = (List) o;
        MoodIconHelper.INSTANCE.setMoodIconList(list);
        return Unit.INSTANCE;
    }
}
