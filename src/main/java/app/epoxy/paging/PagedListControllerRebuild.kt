/*
 * No-argument function that asks the wrapped PagedListEpoxyController to request a model build.
 */
package app.epoxy.paging

import com.airbnb.epoxy.paging3.PagedListEpoxyController

class PagedListControllerRebuild(private val controller:PagedListEpoxyController) : () -> Unit {
    override fun invoke() {
        controller.requestModelBuild()
    }
}
