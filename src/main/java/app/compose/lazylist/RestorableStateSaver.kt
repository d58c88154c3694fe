/*
 * Saves a lazy layout's saveable state holder as its map of saved values. It returns null when
 * nothing was saved, so no empty entry is kept.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.compose.lazylist

import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder as SaveableRegistryHolder
import androidx.compose.runtime.saveable.SaverScope

object RestorableStateSaver : (SaverScope, SaveableRegistryHolder) -> Any? {
    override fun invoke(saverScope: SaverScope, holder: SaveableRegistryHolder): Any? {
        val map = holder.performSave()
        return if (map.isEmpty()) null else map
    }
}
