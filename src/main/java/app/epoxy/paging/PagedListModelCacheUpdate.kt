/*
 * Applies one queued edit to the model list `e` of a PagedListModelCache and then calls its `b()`,
 * wrapped as a no-argument function that can run later. `kind` picks the edit and `one`/`two`
 * carry its numbers; every branch first checks assertUpdateCallbacksAllowed.
 */
package app.epoxy.paging

import com.airbnb.epoxy.paging3.PagedListModelCache

// kind 0 clears a range, 1 inserts empty slots, 2 moves one model, anything else removes slots
class PagedListModelCacheUpdate(val controller: PagedListModelCache,
                                val one:Int, val two:Int, val kind:Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                controller.assertUpdateCallbacksAllowed()
                // Nulls `two` slots starting at `one`; e.g. one=2, two=2 clears indices 2 and 3.
                for (i in one until (two + one)) {
                    controller.e.set(i, null)
                }
                controller.b()
            }
            1 -> {
                controller.assertUpdateCallbacksAllowed()
                for (i in 0 until one) {
                    // Each add at index `two` shifts the previous nulls right, leaving `one` nulls
                    // at two..two+one-1.
                    controller.e.add(two, null)
                }
                controller.b()
            }
            2 -> {
                controller.assertUpdateCallbacksAllowed()
                // Removing first shifts later items down, so `two` is read against the shortened
                // list.
                val model = controller.e.removeAt(one)
                controller.e.add(two, model)
                controller.b()
            }
            else -> {
                controller.assertUpdateCallbacksAllowed()
                var i = 0
                while (i < one) {
                    // Items after `two` move down after each removal, so `one` consecutive slots
                    // are removed.
                    controller.e.removeAt(two)
                    i++
                }
                controller.b()
            }
        }
    }
}
