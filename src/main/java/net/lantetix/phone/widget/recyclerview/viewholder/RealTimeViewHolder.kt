/*
 * Shows a horizontally paging strip of realtime entries inside one main-list row. onPreBind stores
 * the list bean, and onBind builds a new MarqueeAdapter only when the contents have changed.
 * onUnbind releases and detaches that adapter, so the next bind starts fresh. Item clicks become
 * events that carry the plugin title and the tapped entry.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.RealTimeListBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemMarqueeRealtimeBinding
import net.lantetix.phone.kotlin.extension.showDevToast
import net.lantetix.phone.widget.recyclerview.EtPagerSnapHelper
import net.lantetix.phone.widget.recyclerview.adapter.MarqueeAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.scrollToFirst

class RealTimeViewHolder(
    private val binding: ListItemMarqueeRealtimeBinding
) : EtRecyclerViewHolder(binding.root) {

    private var realTimeListBean: RealTimeListBean? = null
    var mainListEventListener: IMainListEventListener? = null

    /**
     * The layout manager and snap helper are set once, in the constructor, because the same inner
     * RecyclerView is reused across binds.
     */
    init {
        with(binding) {
            realtimeList.layoutManager = LinearLayoutManager(realtimeList.context, LinearLayoutManager.HORIZONTAL, false)
            EtPagerSnapHelper().attachToRecyclerView(realtimeList)
        }
    }

    override fun onBind() {
        val realTimeListBean = realTimeListBean ?: return
        val realTimeList = realTimeListBean.list
        with(binding.realtimeList) {
            val adapter = adapter as? MarqueeAdapter
            // A null adapter, as left by onUnbind, never takes this early return, so a rebuild
            // follows.
            if (adapter != null && !adapter.isDataChanged(realTimeList)) {
                // list is unchanged -> skip
                return
            }
            // An empty list gets no new adapter, only the toast.
            if (realTimeList.isEmpty()) {
                context.showDevToast("Empty realtime list should be filtered out")
                return
            }
            MarqueeAdapter(MarqueeAdapter.UiStyle.ExtraData(realTimeListBean.textColor))
                .apply {
                    setList(realTimeList)
                    setOnItemClickListener { _, position ->
                        val realTimeBean = realTimeList.getOrNull(position) ?: return@setOnItemClickListener
                        mainListEventListener?.onClick(MainListClickEvent.RealTime(realTimeListBean.pluginTitle, realTimeBean))
                    }
                }
                .also { marqueeAdapter ->
                    setBackgroundColor(realTimeListBean.backgroundColor)
                    this.adapter = marqueeAdapter
                    scrollToFirst(marqueeAdapter.itemCount, realTimeList.size)
                }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // 190 is the adapter data type of the realtime list
        if (data != null && data.adapterDataType == AdapterData.TYPE_REALTIME) {
            realTimeListBean = data.getBean() as RealTimeListBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        realTimeListBean = null
        with(binding.realtimeList) {
            (adapter as? MarqueeAdapter)?.release()
            adapter = null
        }
    }

    companion object {
        const val LAYOUT_ID = R.layout.list_item_marquee_realtime

        fun create(parent: ViewGroup): RealTimeViewHolder =
            ListItemMarqueeRealtimeBinding.inflate(LayoutInflater.from(parent.context), parent, false).let(::RealTimeViewHolder)
    }
}
