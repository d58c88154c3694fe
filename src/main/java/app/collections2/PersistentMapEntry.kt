/*
 * A mutable map entry that writes changes back to where it came from, in one of two modes chosen
 * by the constructor. In kind 0, link holds the plain value, and setValue forwards the key and new
 * value to the builder's entries iterator. In kind 1, link holds a LinkedValue, and setValue
 * stores a copy carrying the new value into the map under the same key. The value getter reads
 * from link in both kinds, so it reflects updates made through setValue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections2

import kotlinx.collections.immutable.implementations.immutableMap.MapEntry
import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder
import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator
import kotlinx.collections.immutable.implementations.persistentOrderedMap.LinkedValue

@Suppress("UNCHECKED_CAST")
internal class PersistentMapEntry<V> : MapEntry<Any?, V?>, MutableMap.MutableEntry<Any?, V?> {

    // 0: entry handed out by a builder's entries iterator, 1: entry backed by a linked value in a map builder
    private val kind: Int
    /**
     * In kind 0 this is the entries iterator and in kind 1 the map builder; setValue casts it
     * according to kind.
     */
    private val target: Any?
    private var link: Any?

    constructor(
        mutableMap: PersistentHashMapBuilder<Any?, LinkedValue<V?>>,
        key: Any?,
        links: LinkedValue<V?>,
    ) : super(key, links.value) {
        kind = 1
        target = mutableMap
        link = links
    }

    constructor(
        parentIterator: PersistentHashMapBuilderEntriesIterator<Any?, V?>,
        key: Any?,
        value: V?,
    ) : super(key, value) {
        kind = 0
        target = parentIterator
        link = value
    }

    override val value: V?
        get() = when (kind) {
            0 -> link as V?
            else -> (link as LinkedValue<V?>).value
        }

    override fun setValue(newValue: V?): V? = when (kind) {
        0 -> {
            // The old value is read before link changes, so the caller gets the previous value
            // back.
            val old = value
            link = newValue
            (target as PersistentHashMapBuilderEntriesIterator<Any?, V?>).setValue(key, newValue)
            old
        }
        else -> {
            val old = (link as LinkedValue<V?>).value
            // Reassigning link and then putting it into the map keeps the entry and the map on the
            // same updated LinkedValue.
            link = (link as LinkedValue<V?>).withValue(newValue)
            (target as MutableMap<Any?, LinkedValue<V?>>)[key] = link as LinkedValue<V?>
            old
        }
    }

}
