/*
 * Turns PagingDataEpoxyController.buildItemModel into a (position, item) function, so code holding
 * only a function type can build an item's model.
 */
package app.epoxy.paging

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController

class PagingDataControllerItemBuilder(private val controller:PagingDataEpoxyController<Any>) : (Int, Any?) -> EpoxyModel<out Any> {
    override fun invoke(position: Int, item: Any?): EpoxyModel<out Any> {
        return controller.buildItemModel(position, item)
    }
}
