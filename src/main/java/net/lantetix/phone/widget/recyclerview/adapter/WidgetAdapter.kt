/*
 * Shows weather, invoice, horoscope and tarot widgets in one list, using each item's
 * adapterDataType directly as its view type. onCreateViewHolder matches that value against the
 * AdapterData constants to build the right holder and copies the click listener into it. Any other
 * value gets an empty placeholder. findWeatherIndex lets callers locate the weather widget in the
 * current list.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.clickevent.WidgetClickEvent
import net.lantetix.phone.widget.recyclerview.viewholder.EtEmptyViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.HoroscopeWidgetViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.InvoiceWidgetViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.TarotWidgetViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherWidgetViewHolder

/**
 * 各知頻道 weather/invoice/horoscope/tarot 樣式的 adapter
 *
 * 參考 [net.lantetix.phone.widget.recyclerview.viewholder] 裡有以下 viewholder:
 *
 * 1. [WeatherWidgetViewHolder] 對應資料型態： [adapterDataType] 為 80 的資料
 * 2. [InvoiceWidgetViewHolder] 對應資料型態： [adapterDataType] 為 131 的資料
 * 3. [HoroscopeWidgetViewHolder] 對應資料型態： [adapterDataType] 為 132 的資料
 * 4. [TarotWidgetViewHolder] 對應資料型態： [adapterDataType] 為 133 的資料
 */
class WidgetAdapter(lifecycle: Lifecycle) :
    EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {

    companion object {
        /**
         * This value is reported for positions with no item; it has no case in onCreateViewHolder
         * and so yields an empty holder.
         */
        const val VIEW_TYPE_UNKNOWN = 0
    }

    /**
     * It is passed to holders only at creation, so it must be set before the first holders are
     * built to reach them all.
     */
    var itemViewClickListener: IItemClickListener? = null

    private val logTag = javaClass.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        when (viewType) {
            AdapterData.TYPE_WEATHER -> return WeatherWidgetViewHolder.create(parent).also {
                it.itemViewClickListener = itemViewClickListener
            }

            AdapterData.TYPE_WIDGET_INVOICE -> return InvoiceWidgetViewHolder.create(parent).also {
                it.itemViewClickListener = itemViewClickListener
            }

            AdapterData.TYPE_WIDGET_HOROSCOPE -> return HoroscopeWidgetViewHolder.create(parent).also {
                it.itemViewClickListener = itemViewClickListener
            }

            AdapterData.TYPE_WIDGET_TAROT -> return TarotWidgetViewHolder.create(parent).also {
                it.itemViewClickListener = itemViewClickListener
            }

            else -> return EtEmptyViewHolder(logTag, View(parent.context))
        }
    }

    /**
     * Returns the index of the first weather item, e.g. 1 for [invoice, weather, weather], or -1
     * when none matches or the list is unset.
     */
    fun findWeatherIndex(): Int {
        return list?.let {
            for ((index, data) in it.withIndex()) {
                if (AdapterData.TYPE_WEATHER == data.adapterDataType) {
                    // This returns from findWeatherIndex itself, not only from the let block, so
                    // the scan ends at the first match.
                    return index
                }
            }
            return -1
        } ?: let {
            return -1
        }
    }

    override fun getItemCount() = list?.size ?: 0

    override fun getItemViewType(position: Int) = getItem(position)?.adapterDataType ?: VIEW_TYPE_UNKNOWN

    /**
     * This callback type is handed to every widget holder; each click arrives as a
     * WidgetClickEvent.
     */
    interface IItemClickListener {
        fun onClick(event: WidgetClickEvent)
    }
}
