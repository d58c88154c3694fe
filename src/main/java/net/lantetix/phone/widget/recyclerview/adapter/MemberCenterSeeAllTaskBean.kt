/*
 * An adapter row holding only its position, which it reuses as identifier, with the fixed type
 * 232.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterSeeAllTaskBean(
    val position: Long
) : AdapterData {
    override val identifier: Long
        get() = position

    override val adapterDataType: Int get() {
        return 232
    }
}
