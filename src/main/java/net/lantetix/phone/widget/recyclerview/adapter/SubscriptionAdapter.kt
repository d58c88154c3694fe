/*
 * Shows subscription tabs as a row of titles, where the tab at focusPosition is drawn selected and
 * bold. notifyFocusChange stores the new focus and rebinds every row with the PLFocusChanged
 * payload. ViewHolder handles that payload by updating only selection and typeface, and any other
 * bind reruns the full onBind. Taps go to itemClickListener with the holder's
 * bindingAdapterPosition.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubscriptionBean
import net.lantetix.phone.widget.recyclerview.utils.PLFocusChanged

class SubscriptionAdapter(
) : EtRecyclerViewAdapterBase<SubscriptionBean, SubscriptionAdapter.ViewHolder>() {
    /**
     * The second argument, named position, is the view type and is unused, so every row inflates
     * the same tab layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_subscription_tab, parent, false)
        )
    }

    override fun getItemCount(): Int = list?.size ?: 0
    var itemClickListener: RecyclerAdapterBase.OnItemClickListener? = null

    /**
     * At -1, no row with a valid position is drawn as selected.
     */
    var focusPosition: Int = -1
    fun notifyFocusChange(position: Int) {
        focusPosition = position
        // Example: with five tabs, moving focus from 0 to 3 notifies positions 0 to 4. Tab 3 turns
        // bold and selected, and tab 0 returns to the default typeface.
        notifyItemRangeChanged(0, itemCount, PLFocusChanged)
    }

    inner class ViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        var item: SubscriptionBean? = null
        override fun onBind(payloads: MutableList<Any>) {
            // Only the first payload is checked. If it is anything other than PLFocusChanged, or
            // the list is empty, the holder does a full bind.
            if (payloads.getOrNull(0) is PLFocusChanged) {
                // This path sets only the selected state and typeface. Text keeps the value from
                // the last full bind.
                val selected = (focusPosition == bindingAdapterPosition)
                titleView.isSelected = selected
                titleView.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            } else {
                onBind()
            }
        }

        override fun onBind() {
            titleView.text = item?.title
            val selected = (focusPosition == bindingAdapterPosition)
            titleView.isSelected = selected
            titleView.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

        override fun onPreBind(data: IAdapterData?) {
            super.onPreBind(data)
            // item changes only for data whose type code is 11. Other data leaves it untouched.
            if (data != null && data.adapterDataType == 11) {
                item = data.getBean() as SubscriptionBean
            }
        }

        override fun onUnbind() {
            super.onUnbind()
            item = null
        }

        override fun onClick(v: View?) {
            itemClickListener?.onClick(v, bindingAdapterPosition)
        }
    }
}
