// Stand-in for epoxy-paging3's PagedListModelCache (com.airbnb.android:epoxy-paging3 is not served): keeps one model per PagedList item, built on demand and dropped when the item changes; its update steps and executor are the app/epoxy/paging pieces.
package com.airbnb.epoxy.paging3

import android.os.Handler
import android.os.Looper
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.epoxy.paging.PagedListModelCacheExecutor
import app.epoxy.paging.PagedListModelCacheUpdate
import com.airbnb.epoxy.EpoxyModel

class PagedListModelCache(
    private val modelBuilder: (itemIndex: Int, item: Any?) -> EpoxyModel<*>,
    private val rebuildCallback: () -> Unit,
    itemDiffCallback: DiffUtil.ItemCallback<Any>,
    /** The model building handler; diffing and update callbacks run on it. */
    val d: Handler
) {
    /** One slot per item; null until the item's model is built. */
    val e: ArrayList<EpoxyModel<*>?> = arrayListOf()

    private var lastPosition: Int? = null

    private val updateCallback = object : ListUpdateCallback {
        override fun onChanged(position: Int, count: Int, payload: Any?) = PagedListModelCacheUpdate(this@PagedListModelCache, position, count, 0)()
        override fun onInserted(position: Int, count: Int) = PagedListModelCacheUpdate(this@PagedListModelCache, count, position, 1)()
        override fun onMoved(fromPosition: Int, toPosition: Int) = PagedListModelCacheUpdate(this@PagedListModelCache, fromPosition, toPosition, 2)()
        override fun onRemoved(position: Int, count: Int) = PagedListModelCacheUpdate(this@PagedListModelCache, count, position, 3)()
    }

    private val differ = AsyncPagedListDiffer(
        updateCallback,
        AsyncDifferConfig.Builder(itemDiffCallback)
            .setBackgroundThreadExecutor(PagedListModelCacheExecutor(this, 1))
            .build()
    )

    /** The models changed: ask for a new build. */
    fun b() {
        rebuildCallback()
    }

    fun assertUpdateCallbacksAllowed() {
        require(Looper.myLooper() == d.looper) {
            "The notify executor of the PagedList must use the model building thread"
        }
    }

    fun submitList(pagedList: PagedList<Any>?) {
        differ.submitList(pagedList)
    }

    fun getModels(): List<EpoxyModel<*>> {
        val items = differ.currentList
        for (i in 0 until minOf(items?.size ?: 0, e.size)) {
            if (e[i] == null) e[i] = modelBuilder(i, items!![i])
        }
        lastPosition?.let { if (it < differ.itemCount) differ.getItem(it) }
        return e.filterNotNull()
    }

    fun clearModels() {
        for (i in e.indices) e[i] = null
    }

    fun loadAround(position: Int) {
        lastPosition = position
        if (position < differ.itemCount) differ.getItem(position)
    }
}
