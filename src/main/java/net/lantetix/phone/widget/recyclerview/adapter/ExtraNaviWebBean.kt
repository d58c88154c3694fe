/*
 * Wraps a NaviWebBean as list data. Its identifier is the given position value, its type is always
 * the member-center navi web type, and width and height default to 0.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * The [AdapterData] wrapping a [NaviWebBean]
 */
data class ExtraNaviWebBean(
    val position: Long,
    val naviWeb: NaviWebBean,
    val width: Int = 0,
    val height: Int =0
) : AdapterData
{
    override val identifier = position
    override val adapterDataType = AdapterData.TYPE_MEMBER_CENTER_NAVI_WEB
}
