package debug.weakmap

/**
 * Read-only entry; setValue throws UnsupportedOperationException instead of storing anything.
 */
internal class WeakMapEntry<K, V>(override val key: K, override val value: V) : MutableMap.MutableEntry<K, V> {
        override fun setValue(newValue: V): V = throw UnsupportedOperationException()
    }
