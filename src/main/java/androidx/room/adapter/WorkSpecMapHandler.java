/*
 * Wraps a WorkSpecDao_Impl call as a Kotlin Function1: invoke casts its argument to HashMap and
 * hands it to b when kind is 0 and to a otherwise, the reverse of RawWorkInfoMapHandler's mapping,
 * then returns Unit.INSTANCE.
 */
package androidx.room.adapter;

import androidx.work.impl.model.WorkSpecDao_Impl;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WorkSpecMapHandler implements Function1 {
    // Selects which relationship fetch of the DAO is run.
    public final int kind;
    public final WorkSpecDao_Impl dao;

    public WorkSpecMapHandler(WorkSpecDao_Impl workSpecDao_Impl, int i) {
        this.kind = i;
        this.dao = workSpecDao_Impl;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.dao.b((HashMap) obj);
                break;
            default:
                this.dao.a((HashMap) obj);
                break;
        }
        return Unit.INSTANCE;
    }
}
