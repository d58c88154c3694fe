/*
 * Mode 0 reports the value as a failure through handleNewsResponse. Any other mode reports it as a
 * nullable news list, after syncing extra adapter data.
 */
package app.functions

import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.repositories.impl.FansNewsRepository

/** Result callbacks for [FansNewsRepository]: mode 0 handles errors, otherwise a loaded list. */
internal class FansResultHandler(
    private val repository: FansNewsRepository,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val throwable = value as Throwable
                repository.handleNewsResponse(null, throwable)
            }
            else -> {
                // A non-list value makes this cast throw.
                @Suppress("UNCHECKED_CAST")
                val list = value as List<NewsItemBean>?
                repository.syncExtraAdapterData()
                repository.handleNewsResponse(list, null)
            }
        }
    }
}
