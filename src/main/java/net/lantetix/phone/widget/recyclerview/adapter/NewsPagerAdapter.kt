/*
 * Creates view holders for a paged list of news items and links each bound news page to its
 * nearest news neighbours. When a holder is bound, the adapter scans the loaded items backward and
 * forward for the closest news entries and hands both to the holder. It then runs the base binding
 * and notifies itemBoundCallback. The listener, extra info and page observable are copied into a
 * news holder only when it is created, so they should be set before holders are made.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import net.lantetix.module.common.widget.EtPagedViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.WebContentExtraInfoBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.adapterdata.isNews
import net.lantetix.phone.helper.UriHelper
import net.lantetix.phone.widget.NewsContentView
import net.lantetix.phone.widget.WebContentViewBase
import net.lantetix.phone.widget.interfaces.IWebContentListener
import net.lantetix.phone.widget.recyclerview.viewholder.NewsContentViewHolder

/**
 * An adapter that creates [NewsContentViewHolder]s for the paged news items.
 */
class NewsPagerAdapter(
    private val activity: AppCompatActivity
) : EtPagedViewAdapterBase<EtRecyclerViewHolder>() {
    var webContentListener: IWebContentListener? = null
    var webPageObservable: WebContentViewBase.WebPageObservable? = null

    /**
     * Another extra info besides id and type.
     */
    var extraInfoBean: WebContentExtraInfoBean? = null

    /**
     * The callback when the binding of an item is done.
     */
    var itemBoundCallback: IItemBoundCallback? = null

    override fun onBindViewHolder(holder: EtRecyclerViewHolder, position: Int) {
        if (holder is NewsContentViewHolder) {
            holder.onBindAdjacentNews(
                findAdjacentNews(position, forward = false),
                findAdjacentNews(position, forward = true)
            )
        }
        // Runs after the neighbours are handed over, and the bound callback fires only once both
        // are done.
        super.onBindViewHolder(holder, position)
        itemBoundCallback?.onItemBound(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        return when (viewType) {
            AdapterData.TYPE_NEWS, AdapterData.TYPE_NEWS_LARGE, AdapterData.TYPE_NEWS_TEXT -> NewsContentViewHolder.create(activity).apply {
                webContentListener = this@NewsPagerAdapter.webContentListener
                extraInfoBean = this@NewsPagerAdapter.extraInfoBean
                // Assigned only when non-null, so the holder's own value is left unchanged when
                // the adapter has none.
                this@NewsPagerAdapter.webPageObservable?.let { this.webPageObservable = it }
            }
            else -> NewsContentViewHolder.create(activity)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val adapterItem = getLoadedItem(position)
        // Items that are not yet loaded report -1.
        return adapterItem?.adapterDataType ?: -1
    }

    /**
     * report item bound.
     */
    interface IItemBoundCallback {
        /**
         * The callback of item bound.
         *
         * @param position which item is bound.
         */
        fun onItemBound(position: Int)
    }

    /**
     * Steps one index at a time from position, skipping unloaded and non-news items, and stops at
     * either edge of the list. For example, with news at 0 and 3 and position 2, the backward scan
     * returns item 0 and the forward scan returns item 3. Returns null when no news item lies in
     * that direction.
     */
    fun findAdjacentNews(position: Int, forward: Boolean): NewsContentView.AdjacentNews? {
        val itemCount = itemCount
        var newsItem: IAdapterData? = null
        var cursorPosition = position

        do {
            cursorPosition = if (forward) cursorPosition + 1 else cursorPosition - 1
            val inBounds = cursorPosition in 0 until itemCount
            if (inBounds) {
                val adapterItem = getLoadedItem(cursorPosition)
                if (null != adapterItem && adapterItem.isNews()) {
                    newsItem = adapterItem
                    break
                }
            } else {
                break
            }
        } while (true)

        if (null != newsItem) {
            val bean = newsItem.getBean<NewsItemBean>()
            // cursorPosition is still the index of the found item, because the loop broke on it,
            // so the url carries the neighbour's own position.
            val url = UriHelper.buildPagerNewsUrl(
                bean.id,
                bean.type,
                cursorPosition
            )
            return NewsContentView.AdjacentNews(
                title = bean.title,
                url = url!!
            )
        }
        return null
    }
}
