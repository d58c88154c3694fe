/*
 * Launch-app row data holding only its position, which is used as the identifier; code 125 selects
 * the launch-app holder.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class PetMemberCenterPetAppBean(
    val position: Long
) : AdapterData {
    override val identifier: Long = position
    override val adapterDataType: Int = 125
}
