/*
 * Walks a WeakEntryTable slot by slot, handing each live key and value pair to transform. The
 * constructor moves to the first live slot and next pre-fetches the following one, so hasNext only
 * compares index with capacity.
 */
package debug.weakmap

import kotlinx.coroutines.debug.internal.noImpl

internal class WeakMapIterator<K : Any, V : Any, T>(
        private val table: WeakEntryTable,
        private val transform: (K, V) -> T
) : MutableIterator<T> {
    private lateinit var currentKey: K
    private lateinit var currentValue: V
    private var index = -1

    init {
        advance()
    }

    @Suppress("UNCHECKED_CAST")
    private fun advance() {
        while (++index < table.capacity) {
            // Skips cleared keys and unwraps marked values, so entries in a table being resized
            // are still returned.
            currentKey = table.keys[index]?.get() as K? ?: continue
            var value = table.values[index]
            if (value is MarkedValue<*>) value = value.value
            if (value != null) {
                currentValue = value as V
                return
            }
        }
    }

    override fun hasNext(): Boolean = index < table.capacity

    override fun next(): T {
        if (index >= table.capacity)
            throw NoSuchElementException()
        val key = currentKey
        val value = currentValue
        val result = transform(key, value)
        advance()
        return result
    }

    override fun remove() = noImpl()
}
