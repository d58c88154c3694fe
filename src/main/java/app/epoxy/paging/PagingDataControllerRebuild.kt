/*
 * No-argument function that asks the wrapped PagingDataEpoxyController to request a model build.
 */
package app.epoxy.paging

import com.airbnb.epoxy.paging3.PagingDataEpoxyController

class PagingDataControllerRebuild(private val controller:PagingDataEpoxyController<*>) : () -> Unit {
    override fun invoke() {
        controller.requestModelBuild()
    }
}
