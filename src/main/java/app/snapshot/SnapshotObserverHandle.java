/*
 * Removes a registered snapshot observer when its handle is disposed. The kind chosen at
 * construction decides whether the wrapped function leaves the apply-observer list or the global
 * write-observer list. Both lists are shared, so each removal runs under the snapshot lock.
 */
package app.snapshot;

import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.SnapshotKt;

import kotlin.Function;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SnapshotObserverHandle implements ObserverHandle {

    // 0: apply observer, otherwise: global write observer
    public final int kind;
    public final Function block;

    public SnapshotObserverHandle(Function function, int i) {
        this.kind = i;
        this.block = function;
    }

    @Override // androidx.compose.runtime.snapshots.ObserverHandle
    public final void dispose() {
        switch (this.kind) {
            case 0:
                Function2 function2 = (Function2) this.block;
                Object lock = SnapshotKt.getLock();
                synchronized (lock) {
                    // Kotlin's minus builds a new list without the first matching element, and
                    // that list replaces the shared one; disposing twice finds nothing the second
                    // time.
                    SnapshotKt.applyObservers = CollectionsKt___CollectionsKt.minus(SnapshotKt.applyObservers, function2);
                }
                return;
            default:
                Function1 function1 = (Function1) this.block;
                Object lock2 = SnapshotKt.getLock();
                synchronized (lock2) {
                    SnapshotKt.globalWriteObservers = CollectionsKt___CollectionsKt.minus(SnapshotKt.globalWriteObservers, function1);
                }
                SnapshotKt._access$advanceGlobalSnapshot();
                return;
        }
    }
}
