// Stand-in for epoxy-paging3's PagedListEpoxyController (com.airbnb.android:epoxy-paging3 is not served): an EpoxyController that builds one model per item of the PagedList it is given.
package com.airbnb.epoxy.paging3

import android.os.Handler
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import app.epoxy.paging.PagedListControllerItemBuilder
import app.epoxy.paging.PagedListControllerRebuild
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder

/**
 * Unlike epoxy-paging3's own class, which is generic in its item type, this stub takes items as
 * Any and borrows PagingDataEpoxyController's default diff callback.
 */
abstract class PagedListEpoxyController(
    modelBuildingHandler: Handler = defaultModelBuildingHandler,
    diffingHandler: Handler = defaultDiffingHandler,
    itemDiffCallback: DiffUtil.ItemCallback<Any> = PagingDataEpoxyController.DEFAULT_ITEM_DIFF_CALLBACK
) : EpoxyController(modelBuildingHandler, diffingHandler) {

    @Suppress("LeakingThis")
    private val modelCache = PagedListModelCache(
        PagedListControllerItemBuilder(this),
        PagedListControllerRebuild(this),
        itemDiffCallback,
        modelBuildingHandler
    )

    final override fun buildModels() {
        addModels(modelCache.getModels())
    }

    open fun addModels(models: List<EpoxyModel<*>>) {
        super.add(models)
    }

    abstract fun buildItemModel(currentPosition: Int, item: Any?): EpoxyModel<*>

    override fun onModelBound(
        holder: EpoxyViewHolder,
        boundModel: EpoxyModel<*>,
        position: Int,
        previouslyBoundModel: EpoxyModel<*>?
    ) {
        modelCache.loadAround(position)
    }

    fun submitList(newList: PagedList<Any>?) {
        modelCache.submitList(newList)
    }

    fun requestForcedModelBuild() {
        modelCache.clearModels()
        requestModelBuild()
    }
}
