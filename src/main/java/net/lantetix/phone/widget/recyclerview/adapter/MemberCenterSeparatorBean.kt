/*
 * Describes an adapter row with title, subtitle, optional see-all text and click event, identified
 * by position and typed 112.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent

data class MemberCenterSeparatorBean(
    val position: Long,
    val showSeeAll : Boolean,
    val title: String,
    val subtitle: String,
    val seeAllText: String,
    val viewAllEvent: MainListClickEvent.MemberCenterClickEvent?
) : AdapterData {
    override val identifier: Long
        get() = position

    override val adapterDataType: Int get() {
        return 112
    }
}
