/*
 * Holds one titled, colour-styled block of real-time entries as a single adapter item, keyed by
 * its id.
 */
package net.lantetix.phone.app.model.data.bean

import androidx.annotation.ColorInt
import net.lantetix.phone.common.adapterdata.AdapterData

data class RealTimeListBean(
        val pluginTitle: String,

        val id: Long,
        @ColorInt var backgroundColor: Int,
        @ColorInt var textColor: Int,

        val list: List<RealTimeBean>
) : AdapterData {
    // Adapter view type of the real-time list
    override val adapterDataType: Int
        get() = 190
    /**
     * Returns the bean's own id as its adapter identifier.
     */
    override val identifier: Long
        get() = id
}
