/*
 * Shows the titles of RealTimeBean items in text rows styled by a UiStyle. When the list has two
 * or more items it makes them look endless. getItemCount reports Int.MAX_VALUE, and both getItem
 * and the holder's click handler fold any adapter position back onto the stored list with a modulo
 * of realListSize. Clicks reach itemClickListener with the folded index, never the raw adapter
 * position.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.widget.FontScaleTextView

@StabilityInferred(parameters = 1)
class MarqueeAdapter(private val uiStyle: UiStyle) : RecyclerAdapterBase<RealTimeBean, MarqueeAdapter.MarqueeViewHolder>() {

    /**
     * Folds the position onto the real list. With 3 items, position 7 becomes 7 % 3 = 1. With a
     * null or empty list the position is passed on unchanged.
     */
    override fun getItem(position: Int): RealTimeBean? {
        // hack visual loop effect
        val realPosition = if (realListSize > 0) {
            position % realListSize
        } else {
            position
        }
        return super.getItem(realPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarqueeViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_marquee, parent, false)
        itemView.apply {
            // Only the top and bottom padding come from the style; the left and right padding set
            // in the layout are kept.
            val verticalPadding = resources.getDimensionPixelSize(uiStyle.verticalPaddingResId)
            setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
        }
        return itemView.apply {
            // The layout root must be a FontScaleTextView; any other root makes this cast throw.
            this as FontScaleTextView
            setScaledFontSizeEnabled(uiStyle.scaledFontSizeEnabled)
            // getDimension already returns pixels, so the unit is px; the default sp unit would
            // scale the value a second time.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(uiStyle.fontSizeResId))
            setTextColor(uiStyle.textColor)
        }.let { MarqueeViewHolder(it) }
    }

    /**
     * A single item is shown once without looping, and an empty or null list shows nothing.
     */
    override fun getItemCount(): Int {
        val count = realListSize
        // hack visual loop effect
        return if (count > 1) Int.MAX_VALUE else count
    }

    val realListSize: Int
        get() = list?.size ?: 0

    /**
     * Uses != (equals), so a new list with equal contents counts as unchanged, while any list
     * counts as changed against a null stored list.
     */
    fun isDataChanged(list: List<RealTimeBean>) = list != this.list

    /**
     * Each subtype fixes the font size, scaling flag and padding resources; only textColor varies
     * per instance.
     */
    sealed class UiStyle(
        val fontSizeResId: Int,
        val scaledFontSizeEnabled: Boolean,
        val verticalPaddingResId: Int,
        open val textColor: Int
    ) {

        data class OnTop(
            @ColorInt
            override val textColor: Int
        ) : UiStyle(R.dimen.common_font_text_l, true, R.dimen.common_m1, textColor)

        data class ExtraData(
            @ColorInt
            override val textColor: Int
        ) : UiStyle(R.dimen.common_font_text_m, false, R.dimen.common_m2, textColor)
    }

    inner class MarqueeViewHolder(itemView: View) : ViewHolder<RealTimeBean>(itemView) {
        private val marqueeText: TextView = itemView.findViewById(R.id.marquee_text)

        override fun onBindData(data: RealTimeBean) {
            marqueeText.text = data.title
        }

        override fun onUnbindData() {
            marqueeText.text = null
        }

        override fun onClick(view: View?) {
            // hack visual loop effect
            val realListSize = realListSize
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) for an unbound holder, and
            // -1 % 3 is -1 in Kotlin. The check below therefore drops that case as well as the
            // empty list.
            val realPosition = if (realListSize > 0) {
                bindingAdapterPosition % realListSize
            } else {
                RecyclerView.NO_POSITION
            }
            if (realPosition >= 0) {
                itemClickListener?.onClick(view, realPosition)
            }
        }
    }
}
