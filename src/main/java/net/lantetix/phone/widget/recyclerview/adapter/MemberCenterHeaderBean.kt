package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * Bean for the member center header card
 *
 * @param loadingState A property to update loading UI.
 */
data class MemberCenterHeaderBean(
    val position: Long,
    val activate: Boolean,
    var point: Int,
    var signInDays: Int,
    var redeemCount: Int,
    val hadLogin: Boolean,
    val avatarUrl: String,
    val nickname: String,
    var loadingState: MemberCenterCardLoadingState? = null
) : AdapterData {

    /**
     * Fixed from position at construction and left out of equals; the var fields are in equals and
     * hashCode, so mutating them changes equality.
     */
    override val identifier: Long = position

    override val adapterDataType: Int
        get() = AdapterData.TYPE_MEMBER_CENTER_HEADER
}
