/*
 * Wraps a titled, colored list of nested adapter items and an editor's choice link as adapter data
 * keyed by id.
 */
package net.lantetix.phone.app.model.data.bean

import androidx.annotation.ColorInt
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * 多則影音直播列表
 *
 */
data class LiveShortListBean(
        val id: Long,
        @ColorInt val fontColor: Int,
        val title: String,
        val editorsChoiceUrl: String,
        val list: List<AdapterData>
) : AdapterData {

    override val identifier: Long
        get() = id

    /**
     * Fixed type code for every instance.
     */
    override val adapterDataType: Int get() {
        return 220
    }
}
