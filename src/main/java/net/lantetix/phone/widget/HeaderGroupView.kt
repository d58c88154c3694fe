package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Vertical group of the header rows above a pager (tab bar, real-time marquee, ...), moved as one
 * by [net.lantetix.phone.widget.behavior.HeaderBehavior].
 */
class HeaderGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }
}
