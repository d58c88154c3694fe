/*
 * Base for iterators over a snapshot state map: it walks a source iterator one entry ahead and
 * fails fast when the map changes from outside.
 */
package app.snapshot;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

public abstract class StateMapIterator {
    public int expectedModification;
    public Map.Entry current;
    public Map.Entry next;
    public final SnapshotStateMap map;
    public final Iterator source;

    public StateMapIterator(SnapshotStateMap map, Iterator source) {
        this.map = map;
        this.source = source;
        this.expectedModification = map.getModification$runtime_release();
        // Fills next before any other call, so hasNext is correct from the start; an empty source
        // leaves next null.
        advance();
    }

    public final void advance() {
        this.current = this.next;
        this.next = this.source.hasNext() ? (Map.Entry) this.source.next() : null;
    }

    public final boolean hasNext() {
        return this.next != null;
    }

    public final void remove() {
        if (this.map.getModification$runtime_release() != this.expectedModification) {
            throw new ConcurrentModificationException();
        } else if (this.current != null) {
            this.map.remove(this.current.getKey());
            this.current = null;
            // Resyncs the count so this iterator's own removal is not seen as a concurrent change;
            // clearing current makes a second remove without advancing throw
            // IllegalStateException.
            this.expectedModification = this.map.getModification$runtime_release();
        } else {
            throw new IllegalStateException();
        }
    }
}
