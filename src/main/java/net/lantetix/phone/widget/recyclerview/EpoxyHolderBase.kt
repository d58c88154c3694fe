/*
 * A base Epoxy holder that keeps the bound view and its context and gives lazy lookups of child
 * views.
 */
package net.lantetix.phone.widget.recyclerview

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import com.airbnb.epoxy.EpoxyHolder

abstract class EpoxyHolderBase : EpoxyHolder() {

    /**
     * The lookup runs on first access, which must come after bindView has set itemView. The result
     * is then cached.
     */
    fun <T : View> bind(@IdRes id: Int): Lazy<T> {
        return lazy { itemView.findViewById<T>(id) }
    }

    lateinit var itemView: View
        private set

    override fun bindView(itemView: View) {
        this.itemView = itemView
        this.context = itemView.context
    }

    lateinit var context: Context
        private set
}
