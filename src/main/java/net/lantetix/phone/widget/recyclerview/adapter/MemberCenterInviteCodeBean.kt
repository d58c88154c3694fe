/*
 * Holds the invite code card's login, code, count and binding flags as one adapter row with a
 * fixed view type.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * A Bean for the member center invite code card.
 *
 */
data class MemberCenterInviteCodeBean(
        val position: Long,
        val hasLogin: Boolean,
        val inviteCode: String,
        val inviteCount: Int,
        val canEnterCode: Boolean,
        val isEtmallBound: Boolean
) : AdapterData {

    /**
     * Row identity comes from position alone.
     */
    override val identifier: Long = position

    override val adapterDataType: Int
        get() = AdapterData.TYPE_MEMBER_CENTER_INVITE_CODE
}
