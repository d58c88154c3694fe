/*
 * Maps any upstream item to a bookmark list load and ignores the item itself: type 0 fetches the
 * news list, and any other type fetches the video list, with forceRefresh passed through either
 * way.
 */
package app.functions

import io.reactivex.functions.Function

import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

class BookmarkListSelector(private val repository: BookmarkRepository, private val forceRefresh: Boolean, private val type: Int) : Function<Any, Any?> {

    override fun apply(t: Any): Any? {
        return when (type) {
            0 ->
                repository.getNewsList(forceRefresh)
            else ->
                repository.getVideoList(forceRefresh)
        }
    }
}
