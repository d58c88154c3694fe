@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lazylist

import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder as SaveableRegistryHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry

// Mode 0 checks whether a value can be saved; any other mode restores a holder from a saved map.
class SaveableRegistryLambda(
    val registry: SaveableStateRegistry?,
    val mode: Int
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        return when (mode) {
            // With no registry, every value counts as saveable.
            0 -> registry?.canBeSaved(value) ?: true
            else -> {
                // At runtime only the Map type is checked; its key and element types are not.
                @Suppress("UNCHECKED_CAST")
                SaveableRegistryHolder(registry, value as Map<String, List<Any?>>)
            }
        }
    }
}
