/*
 * ViewHolder base that uses itself as the item view's click listener. onPreBind attaches it when
 * clickOnItemView is true, onUnbind detaches it, and onBind with payloads falls back to a full
 * onBind.
 */
package net.lantetix.module.common.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * DESC: 前台元件 ViewHolder 基底类
 */
abstract class EtRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var clickOnItemView = true

    open fun onPreBind(data: IAdapterData?) {
        if (clickOnItemView) {
            itemView.setOnClickListener(this)
        }
    }

    open fun onBind(payloads: MutableList<Any>) {
        onBind()
    }

    abstract fun onBind()

    override fun onClick(v: View?) {
    }

    open fun onUnbind() {
        itemView.setOnClickListener(null)
    }

}
