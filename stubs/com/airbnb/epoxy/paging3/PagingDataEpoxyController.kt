// Stand-in for epoxy-paging3's PagingDataEpoxyController (com.airbnb.android:epoxy-paging3 is not served): an EpoxyController that builds one model per item of the PagingData it is given.
package com.airbnb.epoxy.paging3

import android.os.Handler
import androidx.paging.CombinedLoadStates
import androidx.paging.ItemSnapshotList
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import app.epoxy.paging.PagingDataControllerItemBuilder
import app.epoxy.paging.PagingDataControllerRebuild
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import kotlinx.coroutines.flow.Flow

abstract class PagingDataEpoxyController<T : Any>(
    modelBuildingHandler: Handler = defaultModelBuildingHandler,
    diffingHandler: Handler = defaultDiffingHandler,
    itemDiffCallback: DiffUtil.ItemCallback<T> = DEFAULT_ITEM_DIFF_CALLBACK as DiffUtil.ItemCallback<T>
) : EpoxyController(modelBuildingHandler, diffingHandler) {

    @Suppress("UNCHECKED_CAST", "LeakingThis")
    private val modelCache = PagedDataModelCache(
        PagingDataControllerItemBuilder(this as PagingDataEpoxyController<Any>),
        PagingDataControllerRebuild(this),
        itemDiffCallback as DiffUtil.ItemCallback<Any>,
        modelBuildingHandler
    )

    val loadStateFlow: Flow<CombinedLoadStates> get() = modelCache.loadStateFlow

    final override fun buildModels() {
        addModels(modelCache.getModels())
    }

    open fun addModels(models: List<EpoxyModel<*>>) {
        super.add(models)
    }

    abstract fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*>

    override fun onModelBound(
        holder: EpoxyViewHolder,
        boundModel: EpoxyModel<*>,
        position: Int,
        previouslyBoundModel: EpoxyModel<*>?
    ) {
        modelCache.loadAround(position)
    }

    /** Builds every item's model again, not only those of changed items. */
    fun requestForcedModelBuild() {
        modelCache.clearModels()
        requestModelBuild()
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun submitData(pagingData: PagingData<T>) {
        modelCache.submitData(pagingData as PagingData<Any>)
    }

    fun refresh() = modelCache.refresh()

    fun retry() = modelCache.retry()

    @Suppress("UNCHECKED_CAST")
    fun snapshot(): ItemSnapshotList<T> = modelCache.snapshot() as ItemSnapshotList<T>

    companion object {
        /** Items are the same when equal; a changed item has its model built again. */
        val DEFAULT_ITEM_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
