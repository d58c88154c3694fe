// Stand-in for epoxy-paging3's PagedDataModelCache (com.airbnb.android:epoxy-paging3 is not served): keeps one model per PagingData item, built on demand and dropped when the item changes; its update steps are the app/epoxy/paging pieces.
package com.airbnb.epoxy.paging3

import android.os.Handler
import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.ItemSnapshotList
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.epoxy.paging.PagedDataModelCacheUpdate
import com.airbnb.epoxy.EpoxyModel
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class PagedDataModelCache(
    private val modelBuilder: (itemIndex: Int, item: Any?) -> EpoxyModel<*>,
    private val rebuildCallback: () -> Unit,
    itemDiffCallback: DiffUtil.ItemCallback<Any>,
    private val modelBuildingHandler: Handler
) {
    /** One slot per item; null until the item's model is built. */
    val d: ArrayList<EpoxyModel<*>?> = arrayListOf()

    private var lastPosition: Int? = null

    private val updateCallback = object : ListUpdateCallback {
        override fun onChanged(position: Int, count: Int, payload: Any?) = PagedDataModelCacheUpdate(this@PagedDataModelCache, position, count, 0)()
        override fun onInserted(position: Int, count: Int) = PagedDataModelCacheUpdate(this@PagedDataModelCache, count, position, 1)()
        override fun onMoved(fromPosition: Int, toPosition: Int) = PagedDataModelCacheUpdate(this@PagedDataModelCache, fromPosition, toPosition, 2)()
        override fun onRemoved(position: Int, count: Int) = PagedDataModelCacheUpdate(this@PagedDataModelCache, count, position, 3)()
    }

    private val differ = AsyncPagingDataDiffer(
        itemDiffCallback,
        updateCallback,
        modelBuildingHandler.asCoroutineDispatcher(),
        modelBuildingHandler.asCoroutineDispatcher()
    )

    val loadStateFlow: Flow<CombinedLoadStates> get() = differ.loadStateFlow

    /** The models changed: ask for a new build. */
    fun b() {
        rebuildCallback()
    }

    fun assertUpdateCallbacksAllowed() {
        require(Looper.myLooper() == modelBuildingHandler.looper) {
            "The differ must call back on the model building thread"
        }
    }

    suspend fun submitData(data: PagingData<Any>) {
        differ.submitData(data)
    }

    fun getModels(): List<EpoxyModel<*>> {
        val items = differ.snapshot()
        for (i in 0 until minOf(items.size, d.size)) {
            if (d[i] == null) d[i] = modelBuilder(i, items[i])
        }
        // The item last bound is read through the differ, which lets paging load around it.
        lastPosition?.let { if (it < differ.itemCount) differ.getItem(it) }
        return d.filterNotNull()
    }

    fun clearModels() {
        for (i in d.indices) d[i] = null
    }

    fun loadAround(position: Int) {
        lastPosition = position
        if (position < differ.itemCount) differ.getItem(position)
    }

    fun refresh() = differ.refresh()

    fun retry() = differ.retry()

    fun snapshot(): ItemSnapshotList<Any> = differ.snapshot()
}
