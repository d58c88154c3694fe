/*
 * Data for one treasure item in the member center: a drawable to show and a url, keyed to the
 * adapter by its position.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import androidx.annotation.DrawableRes
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * The data of treasure view.
 */
data class MemberCenterTreasureBean(
    val position: Long,
    @DrawableRes val imageResId: Int,
    val url: String
) : AdapterData {

    override val identifier: Long = position

    override val adapterDataType: Int
        get() = AdapterData.TYPE_MEMBER_CENTER_POINT_TREASURE
}
