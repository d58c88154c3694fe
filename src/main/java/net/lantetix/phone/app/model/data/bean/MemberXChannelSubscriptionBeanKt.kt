/*
 * Maps a channel subscription response onto its bean, keeping the caller's response wrapper.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.MemberXChannelSubscriptionRespVo

fun MemberXChannelSubscriptionRespVo.toMemberXChannelSubscription(
    resp: MemberXResponseBean
): MemberXChannelSubscriptionBean {
    // A null sort or hidden throws NullPointerException; channels is assigned after construction.
    return MemberXChannelSubscriptionBean(
        sort = sort!!,
        hidden = hidden!!,
        resp = resp
    ).also { it.channels = channels }
}
