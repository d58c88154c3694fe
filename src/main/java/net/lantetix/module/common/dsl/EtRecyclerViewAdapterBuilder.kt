/*
 * Builds a RecyclerView adapter from lambdas: adapt applies a configuration block to a new builder
 * and calls create, which inflates one layout per holder, sends bind, click and unbind events to
 * the configured lambdas and seeds the list from initialList. Holders read the builder's
 * properties at each call, so reassigning them after create changes later binds and clicks.
 */
package net.lantetix.module.common.dsl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData

class EtRecyclerViewAdapterBuilder<DATA : IAdapterData> {
    var initialList: (() -> List<DATA>)? = null
    var onItemClicked: ((data: DATA) -> Unit)? = null
    var bind: (view: View, data: DATA, index: Int) -> Unit = { _, _, _ -> }
    var unbind: (view: View) -> Unit = {}

    fun create(@LayoutRes layoutId: Int): EtRecyclerViewAdapterBase<DATA, EtRecyclerViewHolder> {
        return object : EtRecyclerViewAdapterBase<DATA, EtRecyclerViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
                // this is the adapter, not a holder; the holder uses it to look up items by
                // position.
                val viewHolder = this
                val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                return object : EtRecyclerViewHolder(view) {
                    init {
                        // Fixed when the holder is created: a click lambda set later does not
                        // enable clicks on holders that already exist.
                        clickOnItemView = onItemClicked != null
                    }

                    override fun onBind() {
                        // When getItem yields null for the position, nothing is bound.
                        val item = viewHolder.getItem(bindingAdapterPosition) ?: return
                        bind(view, item, bindingAdapterPosition)
                    }

                    override fun onClick(v: View?) {
                        val item = viewHolder.getItem(bindingAdapterPosition) ?: return
                        onItemClicked?.invoke(item)
                    }

                    override fun onUnbind() {
                        super.onUnbind()
                        unbind.invoke(view)
                    }
                }
            }

            override fun getItemCount(): Int {
                // A null list counts as zero items.
                return list?.size ?: 0
            }
        }.apply {
            // initialList runs once here; with no lambda the adapter starts without a submitted
            // list.
            initialList?.invoke()?.let { submitList(it) }
        }
    }
}

fun <T : IAdapterData> adapt(@LayoutRes layoutId: Int, builder: EtRecyclerViewAdapterBuilder<T>.() -> Unit): EtRecyclerViewAdapterBase<T, EtRecyclerViewHolder> {
    return EtRecyclerViewAdapterBuilder<T>().apply(builder).create(layoutId)
}
