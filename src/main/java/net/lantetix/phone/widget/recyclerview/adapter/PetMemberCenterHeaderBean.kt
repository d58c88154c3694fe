/*
 * Header row data with a mutable card status: position serves as the identifier, and code 110
 * selects the header holder.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.PetMemberCardView

data class PetMemberCenterHeaderBean(
    val position: Long,
    var status: PetMemberCardView.Status
) : AdapterData {
    override val identifier: Long = position
    override val adapterDataType: Int = 110
}
