/*
 * Adapts a RawWorkInfoDao_Impl call to a Kotlin Function1: invoke casts its argument to HashMap,
 * passes it to the DAO method chosen by kind (a for 0, b for any other value) and returns
 * Unit.INSTANCE.
 */
package androidx.room.adapter;

import androidx.work.impl.model.RawWorkInfoDao_Impl;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RawWorkInfoMapHandler implements Function1 {
    // Selects which relationship fetch of the DAO is run.
    public final int kind;
    public final RawWorkInfoDao_Impl dao;

    public RawWorkInfoMapHandler(RawWorkInfoDao_Impl rawWorkInfoDao_Impl, int i) {
        this.kind = i;
        this.dao = rawWorkInfoDao_Impl;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.dao.a((HashMap) obj);
                break;
            default:
                this.dao.b((HashMap) obj);
                break;
        }
        return Unit.INSTANCE;
    }
}
