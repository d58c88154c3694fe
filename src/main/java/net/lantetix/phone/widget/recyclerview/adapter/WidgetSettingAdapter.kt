/*
 * Backs a reorderable list of WidgetSettingBean rows. Each holder shows its bean's name and
 * attaches a touch listener to the move handle. Drag callbacks swap list entries and lift the
 * dragged row. After a drop, every row is rebound with a divider payload so that only the last row
 * hides its divider.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.WidgetSettingBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.itemtouchhelper.ItemDragCallback
import net.lantetix.phone.widget.itemtouchhelper.OnStartDragListener
import net.lantetix.phone.widget.recyclerview.utils.PLWidgetSettingDivider

/**
 * Widget 設定清單（可拖曳排序）
 */
class WidgetSettingAdapter : EtRecyclerViewAdapterBase<WidgetSettingBean, WidgetSettingAdapter.ViewHolder>(),
        ItemDragCallback.ItemMoveSwipeListener {

    var dragListener: OnStartDragListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_setting, parent, false)
        return ViewHolder(rootView)
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int = list?.size ?: 0

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // The backing list and the notification must change together, or RecyclerView's positions
        // stop matching the data.
        Collections.swap(list, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemMoveFinished(viewHolder: RecyclerView.ViewHolder) {
        // A move can change which row is last, so every row rechecks its divider; the payload
        // keeps this to the divider instead of a full rebind.
        notifyItemRangeChanged(0, itemCount, PLWidgetSettingDivider)
        ViewCompat.setTranslationZ(viewHolder.itemView, 0f)
    }

    override fun onItemSelected(viewHolder: RecyclerView.ViewHolder) {
        // Raises the picked-up row by a dimension resource so it draws above its neighbours until
        // the drop resets it to 0.
        ViewCompat.setTranslationZ(viewHolder.itemView, viewHolder.itemView.context.resources.getDimension(R.dimen.widget_setting_item_translation_z))
    }

    fun setOnStartDragListener(listener: OnStartDragListener) {
        dragListener = listener
    }

    inner class ViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
        private var boundBean: WidgetSettingBean? = null
        private val nameView: TextView = itemView.findViewById(R.id.tv_widget_name)
        private val moveHandle: ImageView = itemView.findViewById(R.id.img_move)
        private val dividerView: View = itemView.findViewById(R.id.divider)

        override fun onBind() {
            nameView.text = boundBean?.name
            moveHandle.setOnTouchListener(WidgetSettingTouchListener(this@WidgetSettingAdapter, this))

            // 不是最後一個要顯示 divider
            dividerView.setVisible(bindingAdapterPosition != itemCount - 1)
        }

        override fun onBind(payloads: MutableList<Any>) {
            super.onBind(payloads)

            // Other payloads leave the divider as it was.
            if (payloads.filterIsInstance<PLWidgetSettingDivider>().isNotEmpty()) {
                dividerView.setVisible(bindingAdapterPosition != itemCount - 1)
            }
        }

        override fun onPreBind(data: IAdapterData?) {
            super.onPreBind(data)

            // Data of another type leaves boundBean unchanged, so the row keeps its previous bean.
            if (data != null && data.adapterDataType == AdapterData.TYPE_WIDGET_SETTING) {
                boundBean = data.getBean() as WidgetSettingBean?
            }
        }

        /**
         * Clearing the listener and bean keeps a recycled holder from acting on its old row.
         */
        override fun onUnbind() {
            super.onUnbind()
            nameView.text = null
            moveHandle.setOnTouchListener(null)
            boundBean = null
        }
    }
}
