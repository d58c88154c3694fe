/*
 * One fixed-size generation of a lock-free weak-keyed hash table: keys and values sit at the same
 * index in parallel atomic arrays and change only by compare-and-set. put probes for a slot and
 * reserves load, returning a when load is at threshold or the value is marked. resize marks every
 * value, copies live entries into a bigger table and returns it.
 */
package debug.weakmap

import kotlinx.coroutines.debug.internal.ConcurrentWeakMap
import kotlinx.coroutines.debug.internal.HashedWeakRef
import kotlinx.coroutines.debug.internal.a
import kotlinx.coroutines.debug.internal.mark
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * Open addressing data structure based on linear probing over weakly referenced keys.
 * Outdated entries are not fully expunged: keys are not changed to `null`, only their values are.
 */
class WeakEntryTable(val map: ConcurrentWeakMap<*, *>, val capacity: Int) {
    /**
     * Top hash bits become the index, so capacity must be a power of two: for 16, 27 leading zeros
     * plus one gives shift 28, which leaves indices 0..15.
     */
    val shift: Int = Integer.numberOfLeadingZeros(capacity) + 1
    /**
     * Capacity 16 allows 10 claimed slots.
     */
    val threshold: Int = capacity * 2 / 3
    val keys = AtomicReferenceArray<HashedWeakRef<Any>?>(capacity)
    val values = AtomicReferenceArray<Any?>(capacity)
    @Volatile private var `load$volatile` = 0

    fun put(key: Any, value: Any?, ref: HashedWeakRef<Any>?): Any? {
        var ref2 = ref
        // multiplicative hashing with the golden ratio constant
        var index = (key.hashCode() * -1640531527) ushr shift
        var loadChanged = false
        while (true) {
            val currentKey = keys.get(index)
            if (currentKey == null) {
                if (value == null) return null
                // Load is reserved once per call, so a lost race for a slot is not counted twice.
                if (!loadChanged) {
                    while (true) {
                        val currentLoad = loadUpdater.get(this)
                        if (currentLoad >= threshold) return a // resize is needed
                        if (loadUpdater.compareAndSet(this, currentLoad, currentLoad + 1)) break
                    }
                    loadChanged = true
                }
                // Created once and reused on retries; resize passes the old reference so the
                // copied key keeps it.
                val ref = ref2 ?: HashedWeakRef(key, map.a)
                ref2 = ref
                if (keys.compareAndSet(index, null, ref)) break
                continue // slot was taken concurrently, re-read it
            }
            val existingKey = currentKey.get()
            if (key == existingKey) {
                if (loadChanged) loadUpdater.decrementAndGet(this)
                break
            }
            if (existingKey == null) expunge(index)
            // Probing runs downward, wrapping from 0 to the last slot.
            index = if (index == 0) capacity - 1 else index - 1
        }
        while (true) {
            val currentValue = values.get(index)
            if (currentValue is MarkedValue<*>) return a
            if (values.compareAndSet(index, currentValue, value))
                return currentValue
        }
    }

    fun resize(): WeakEntryTable {
        retry@ while (true) {
            // Size 10 gives highestOneBit 8, times 4 is 32; sizes under 4 give 16.
            val newCapacity = Integer.highestOneBit(map.size.coerceAtLeast(4)) * 4
            val table = WeakEntryTable(map, newCapacity)
            for (index in 0 until capacity) {
                val currentKey = keys.get(index)
                val key = currentKey?.get()
                if (currentKey != null && key == null) {
                    expunge(index)
                }
                var currentValue: Any?
                while (true) {
                    currentValue = values.get(index)
                    if (currentValue is MarkedValue<*>) {
                        currentValue = currentValue.value
                        break
                    }
                    // Marking freezes the slot so concurrent put calls back off rather than write
                    // a value the copy would miss.
                    if (values.compareAndSet(index, currentValue, currentValue.mark())) {
                        break
                    }
                }
                if (key != null && currentValue != null) {
                    if (table.put(key, currentValue, currentKey) == a) {
                        // The new table filled up, so the copy restarts with a capacity recomputed
                        // from the map size.
                        continue@retry
                    }
                }
            }
            return table
        }
    }

    /**
     * Map size drops only for the thread whose compare-and-set clears the value.
     */
    fun expunge(index: Int) {
        while (true) {
            val value = values.get(index) ?: return
            if (value is MarkedValue<*>) return
            if (values.compareAndSet(index, value, null)) {
                map.decrementSize()
                return
            }
        }
    }

    companion object {
        val loadUpdater = AtomicIntegerFieldUpdater.newUpdater(WeakEntryTable::class.java, "load\$volatile")
    }
}
