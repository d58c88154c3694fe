/*
 * Pages through full news articles in the fans style. Every view type gets a
 * NewsContentViewHolder, but only news types receive the web content listener, the extra info and
 * the page observable, and these are copied when the holder is created. On each bind, the adapter
 * scans both ways for the nearest news items and passes their titles and pager URLs to the holder.
 * It then runs the base binding and notifies itemBoundCallback.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import net.lantetix.module.common.widget.EtPaged3ViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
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
 * 粉絲頁滑動新聞的 Adapter
 */
class FansNewsPagerAdapter(private val activity: AppCompatActivity) : EtPaged3ViewAdapterBase<EtRecyclerViewHolder>() {
    var webContentListener : IWebContentListener? = null

    // 用來監控 WebView 從初次渲染到捲動到底的事件
    var webPageObservable : WebContentViewBase.WebPageObservable? = null

    var extraInfoBean: WebContentExtraInfoBean? = null

    var itemBoundCallback: IItemBoundCallback? = null

    interface IItemBoundCallback{
        fun onItemBound(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        return when(viewType){
            // News adapter data types
            AdapterData.TYPE_NEWS, AdapterData.TYPE_NEWS_LARGE, AdapterData.TYPE_NEWS_TEXT -> {
                NewsContentViewHolder.create(activity, NewsContentView.UiStyle.Fans).apply {
                    this.webContentListener = this@FansNewsPagerAdapter.webContentListener
                    this.extraInfoBean = this@FansNewsPagerAdapter.extraInfoBean
                    // The holder's observable is overwritten only when the adapter has one, so a
                    // null here leaves the holder's own value unchanged.
                    this@FansNewsPagerAdapter.webPageObservable?.let {
                        webPageObservable = it
                    }
                }
            }
            else -> {
                // Non-news types, including the -1 used for a null item, get a holder with none of
                // the listeners or extra info attached.
                NewsContentViewHolder.create(activity, NewsContentView.UiStyle.Fans)
            }
        }
    }

    override fun onBindViewHolder(holder: EtRecyclerViewHolder, position: Int) {
        if (holder is NewsContentViewHolder) {
            // The neighbours are handed to the holder before the base class binds the item's data.
            val previous = findAdjacentNews(position, forward = false)
            val next = findAdjacentNews(position, forward = true)
            holder.onBindAdjacentNews(previous, next)
        }
        super.onBindViewHolder(holder, position)
        // This runs after the base binding, with the adapter position that was just bound.
        itemBoundCallback?.onItemBound(position)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.adapterDataType ?: -1
    }

    /**
     * Steps one position at a time away from basePosition and returns the first news item, or null
     * once it leaves the list. For example, with items [news, ad, news] and basePosition 2, the
     * backward scan skips the ad at 1 and returns the news at 0, while the forward scan hits 3 ≥
     * itemCount and returns null.
     */
    fun findAdjacentNews(basePosition: Int, forward: Boolean): NewsContentView.AdjacentNews? {
        val itemCount = itemCount
        var position = basePosition
        while (true) {
            position = if (forward) position + 1 else position - 1
            if (position < 0 || position >= itemCount) {
                return null
            }
            val item = getItem(position)
            if (item != null && item.isNews()) {
                // This assumes every item that passes isNews() carries a NewsItemBean; any other
                // bean throws ClassCastException here.
                val bean = item.getBean() as NewsItemBean
                // The URL carries the position where the neighbour was found, not basePosition.
                val url = UriHelper.buildPagerNewsUrl(bean.id, bean.type, position)
                return NewsContentView.AdjacentNews(bean.title, url)
            }
        }
    }
}
