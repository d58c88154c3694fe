/*
 * Shows a coverage block: a header with tag and title above a horizontal nested list of news cells
 * driven by CoverageNewsAdapter. onPreBind stores the CoverageListBean when the item type is
 * TYPE_COVERAGE, onBind then fills the header and nested list from it, and onUnbind clears both.
 * Header clicks and nested news clicks become CoverageSeeAll and CoverageLastestNews events
 * carrying the stored bean, sent to mainListEventListener. Read-state payloads are passed down to
 * every nested item.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.LinearLayoutManager
import net.lantetix.module.common.extensions.notifyAllItemsChanged
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.NewsItemCoverageBinding
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.adapter.CoverageNewsAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

class CoverageViewHolder(private val binding: NewsItemCoverageBinding) : EtRecyclerViewHolder(binding.root) {
    private val newsAdapter: CoverageNewsAdapter
    /**
     * Set only by onPreBind and cleared by onUnbind; click handlers and onBind all read it.
     */
    private var listBean: CoverageListBean? = null
    var mainListEventListener: IMainListEventListener? = null
    var haveReadIdModel: IHaveReadIdModel? = null

    init {
        // The image loader is tied to this item view and shared by all nested cells through the
        // adapter.
        val imageLoader = EtImageLoader.with(itemView)
        newsAdapter = CoverageNewsAdapter(imageLoader)

        val m3Dpf = itemView.resources.getDimension(R.dimen.common_m3)
        val m2Dpf = itemView.resources.getDimension(R.dimen.common_m2)

        binding.listView.apply {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                EtItemDecoration().apply {
                    // Spacing comes from the common_m3 and common_m2 dimensions, with common_m2
                    // also between items.
                    setEdgeSpacing(m3Dpf, 0f, m3Dpf, m2Dpf)
                    setItemSpacing(m2Dpf)
                }
            )
            adapter = newsAdapter
        }

        // The header click sends nothing while no bean is bound.
        binding.newsHeader.coverageTopBar.setOnClickListener {
            listBean?.let {
                mainListEventListener?.onClick(MainListClickEvent.CoverageSeeAll(it))
            }
        }

        // Relays nested clicks upward: any event other than CoverageNews is ignored, and a news
        // click is wrapped with the parent bean, so the listener knows which coverage block it
        // came from.
        newsAdapter.mainListEventListener = (object : IMainListEventListener {
            override fun onClick(clickEvent: MainListClickEvent) {
                if (clickEvent !is MainListClickEvent.CoverageNews) return
                listBean?.let { bean ->
                    mainListEventListener?.onClick(
                        MainListClickEvent.CoverageLastestNews(
                            bean,
                            clickEvent.data
                        )
                    )
                }
            }
        })
    }

    override fun onBind(payloads: MutableList<Any>) {
        for (payload in payloads) {
            if (payload is PLInvalidHaveRead) {
                // Forwards the same payload to every nested item, so they can refresh only their
                // read state instead of rebinding fully.
                newsAdapter.notifyAllItemsChanged(payload)
            }
        }
    }

    override fun onBind() {
        // Depends on onPreBind having stored a bean; without one the views keep whatever they
        // showed before.
        val listBean = listBean ?: return
        binding.newsHeader.run {
            with(tagText) {
                text = listBean.tagName
                setTextColor(listBean.tagTextColor)
                // SRC_IN tints the tag background with tagBgColor while keeping the drawable's
                // shape.
                background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    listBean.tagBgColor,
                    BlendModeCompat.SRC_IN
                )
            }
            title.text = listBean.title
        }
        newsAdapter.setList(listBean.news)
        // The read model is handed to the adapter on each bind, so one set after construction
        // still reaches nested cells.
        newsAdapter.haveReadIdModel = haveReadIdModel
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Data of any other type is not stored.
        if (data?.adapterDataType == AdapterData.TYPE_COVERAGE) {
            listBean = data.getBean<CoverageListBean>()
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        listBean = null
        // Emptying the nested list keeps a recycled holder from showing the previous block's news.
        newsAdapter.setList(null)
    }

    companion object {
        /**
         * JvmField exposes the layout id as a plain static field to Java callers.
         */
        @JvmField
        @LayoutRes
        val LAYOUT_ID = R.layout.news_item_coverage

        fun create(parent: ViewGroup): CoverageViewHolder = CoverageViewHolder(
            NewsItemCoverageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
