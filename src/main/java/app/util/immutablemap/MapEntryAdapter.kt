/*
 * Adapts an entry of a persistent hash map builder into a mutable entry whose setValue writes
 * through to that builder. The constructor picks one of two modes: kind 0 holds a plain value and
 * writes back through the entries iterator, while kind 1 holds a LinkedValue kept in a
 * PersistentHashMapBuilder and unwraps it on read. The suppressions let the file reach these
 * internal classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.immutablemap

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedMap.LinkedValue

internal class MapEntryAdapter<K, V> : MapEntry<K, V>, MutableMap.MutableEntry<K, V> {

    private val kind: Int

    private val owner: Any?

    private var entryValue: Any?

    override val value: V
        get() {
            return when (kind) {
                0 -> entryValue as V
                else -> (entryValue as LinkedValue<V>).value
            }
        }

    constructor(owner: PersistentHashMapBuilderEntriesIterator<K, V>, key: K, value: V) : super(key, value) {
        this.kind = 0
        this.owner = owner
        this.entryValue = value
    }

    constructor(owner: PersistentHashMapBuilder<K, LinkedValue<V>>, key: K, value: LinkedValue<V>) : super(key, value.value) {
        this.kind = 1
        this.owner = owner
        this.entryValue = value
    }

    override fun setValue(newValue: V): V {
        when (kind) {
            0 -> {
                // The old value is read before the write so it can be returned.
                val oldValue = value
                entryValue = newValue
                val builderIterator = owner as PersistentHashMapBuilderEntriesIterator<K, V>
                builderIterator.setValue(key, newValue)
                return oldValue
            }
            else -> {
                val oldValue = value
                val values = entryValue as LinkedValue<V>
                // The LinkedValue is replaced by the copy from withValue and stored back under the
                // same key, so the builder sees the new value.
                entryValue = values.withValue(newValue)
                val builder = owner as MutableMap<K, LinkedValue<V>>
                builder[key] = (entryValue as LinkedValue<V>)
                return oldValue
            }
        }
    }
}
