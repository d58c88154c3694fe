/*
 * Describes the pet area row: one drawable resource keyed by its position.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import androidx.annotation.DrawableRes

import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterPetAreaBean(
        val position: Long,
        @DrawableRes val imageResId: Int
) : AdapterData {
    /**
     * Beans with equal position share this identifier.
     */
    override val identifier: Long = position

    override val adapterDataType: Int
        get() = AdapterData.TYPE_MEMBER_CENTER_PET_APP_AREA
}
