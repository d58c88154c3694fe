/*
 * Exposes PagedListEpoxyController.buildItemModel as a (position, item) function, passing both
 * arguments through unchanged.
 */
package app.epoxy.paging

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagedListEpoxyController

class PagedListControllerItemBuilder(val self: PagedListEpoxyController) : (Int, Any?) -> EpoxyModel<out Any> {
    override fun invoke(position: Int, item: Any?): EpoxyModel<out Any> {
        return self.buildItemModel(position, item)
    }
}
