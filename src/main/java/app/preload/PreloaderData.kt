/*
 * Holds an item count, a per-index model lookup and a per-index request transform, plus a target
 * Size.
 */
package app.preload

import androidx.compose.ui.geometry.Size

data class PreloaderData(
    val dataSize: Int,
    val dataAccessor: (index: Int) -> Any?,
    val requestBuilderTransform: (index: Int, requestManager: Any?) -> Any?,
    val size: Size,
)
