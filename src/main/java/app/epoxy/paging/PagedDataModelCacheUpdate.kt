/*
 * Applies one queued edit to the model list `d` of a PagedDataModelCache and then calls its `b()`,
 * as a no-argument function object that can be run later. `kind` picks the edit, and `one` and
 * `two` are its numbers; every branch checks assertUpdateCallbacksAllowed before changing the
 * list.
 */
package app.epoxy.paging

import com.airbnb.epoxy.paging3.PagedDataModelCache

// kind 0 clears a range, 1 inserts empty slots, 2 moves one model, anything else removes slots
class PagedDataModelCacheUpdate(val cache: PagedDataModelCache,
                                val one:Int, val two:Int, val kind:Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                cache.assertUpdateCallbacksAllowed()
                // Nulls `two` slots from index `one`; e.g. one=4, two=3 clears indices 4, 5 and 6.
                for (i in this.one until (two + this.one)) {
                    this.cache.d.set(i, null)
                }
                this.cache.b()
            }
            1 -> {
                cache.assertUpdateCallbacksAllowed()
                for (i in 0 until this.one) {
                    // Adding at the same index `two` each time pushes earlier nulls right, so
                    // `one` nulls fill two..two+one-1.
                    cache.d.add(two, null)
                }
                this.cache.b()
            }
            2 -> {
                this.cache.assertUpdateCallbacksAllowed()
                val model = this.cache.d.removeAt(this.one)
                this.cache.d.add(two, model)
                this.cache.b()
            }
            else -> {
                this.cache.assertUpdateCallbacksAllowed()
                var i = 0
                while (i < this.one) {
                    // Removing at the fixed index `two` lets later items shift down, so `one`
                    // consecutive slots go.
                    this.cache.d.removeAt(two)
                    i++
                }
                this.cache.b()
            }
        }
    }
}
