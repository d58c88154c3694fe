/*
 * Executor that gives every submitted Runnable to `post` on the cache's `d` instead of running it
 * inline; both `kind` branches do the same.
 */
package app.epoxy.paging

import com.airbnb.epoxy.paging3.PagedListModelCache
import java.util.concurrent.Executor

class PagedListModelCacheExecutor(val controller: PagedListModelCache, val kind: Int) : Executor {
    override fun execute(r: Runnable) {
        when (kind) {
            0 -> {
                controller.d.post(r)
            }
            else -> {
                controller.d.post(r)
            }
        }
    }
}
