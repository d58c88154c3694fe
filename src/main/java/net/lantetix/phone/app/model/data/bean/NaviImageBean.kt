/*
 * Describes an image item for an adapter, with its link, type and pixel size.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

data class NaviImageBean(
    val pluginTitle: String,
    val id: Long,
    val url: String,
    val link: String,
    val type: String,
    val width: Int,
    val height: Int
) : AdapterData {
    /**
     * Copied once from id when the object is built.
     */
    override val identifier: Long = id

    override val adapterDataType: Int
        get() = 210
}
