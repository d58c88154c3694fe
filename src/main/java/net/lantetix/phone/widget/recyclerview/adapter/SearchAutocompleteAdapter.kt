/*
 * Shows search autocomplete suggestions as text rows plus a blank footer, and reports a tapped
 * suggestion to mainListEventListener as MainListClickEvent.SearchAutocomplete. getItemViewType
 * reads each bean's itemType: TYPE_CONTENT gives an inflated text row, and any other value gives a
 * footer. ContentViewHolder keeps its bean in item, which onPreBind fills and onBind and the click
 * handler read. onUnbind clears both item and the click listener.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SearchAutocompleteBean
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class SearchAutocompleteAdapter : EtRecyclerViewAdapterBase<SearchAutocompleteBean, EtRecyclerViewHolder>() {
    var mainListEventListener: IMainListEventListener? = null
    inner class ContentViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_text)
        var item: SearchAutocompleteBean? = null
        override fun onBind() {
            textView.text = item?.text
            // The lambda reads item and mainListEventListener when the tap happens, not when the
            // row is bound.
            itemView.setOnClickListener {
                item?.let { mainListEventListener?.onClick(MainListClickEvent.SearchAutocomplete(it)) }
            }
        }

        override fun onPreBind(data: IAdapterData?) {
            super.onPreBind(data)
            // item is replaced only for autocomplete data. Other data leaves it unchanged, which
            // after onUnbind is null, so the row shows no text and a tap sends nothing.
            if (data != null && data.adapterDataType == AdapterData.TYPE_SEARCH_AUTOCOMPLETE) {
                item = data.getBean() as SearchAutocompleteBean
            }
        }

        override fun onUnbind() {
            super.onUnbind()
            item = null
            // Removing the listener keeps a recycled row from sending a click for a bean it no
            // longer shows.
            itemView.setOnClickListener(null)
        }
    }
    inner class FooterViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
        override fun onBind() {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        return when (viewType) {
            TYPE_CONTENT -> ContentViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_search_autocomplete,
                    parent, false))
            else -> FooterViewHolder(View(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelOffset(R.dimen.search_autocomplete_footer_height)
                )
                setBackgroundResource(R.color.common_wh)
            })
        }
    }

    override fun getItemCount(): Int = list?.size ?: 0
    /**
     * A null list or a position past the end falls back to TYPE_CONTENT.
     */
    override fun getItemViewType(position: Int): Int = list?.getOrNull(position)?.itemType ?: TYPE_CONTENT

    companion object {
        const val TYPE_CONTENT = 0

        /**
         * This is a getter, so each read builds a new bean instead of sharing one instance.
         */
        val footerItem: SearchAutocompleteBean
            get() = SearchAutocompleteBean("", 1)
    }
}
