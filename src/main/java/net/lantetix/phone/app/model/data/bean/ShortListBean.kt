/*
 * Adapter item grouping ShortBean entries under one id, font color and plugin title, with
 * identifier taken from id.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

data class ShortListBean(
        val id: Long,
        val fontColor: Int,
        val pluginTitle: String,
        val list: List<ShortBean>
) : AdapterData {
    override val identifier: Long = id

    override val adapterDataType: Int
        get() = 200
}
