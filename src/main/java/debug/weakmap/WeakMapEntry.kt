package debug.weakmap

import kotlinx.coroutines.debug.internal.noImpl

/**
 * Read-only entry; setValue delegates to noImpl instead of storing anything.
 */
internal class WeakMapEntry<K, V>(override val key: K, override val value: V) : MutableMap.MutableEntry<K, V> {
        override fun setValue(newValue: V) = noImpl()
    }
