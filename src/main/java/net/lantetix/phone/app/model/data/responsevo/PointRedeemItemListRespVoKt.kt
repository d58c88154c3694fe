/*
 * Builds a RedeemCountBean with the usable count first and the total second; both getters default
 * to 0, so these !! never throw.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.RedeemCountBean

fun PointRedeemItemListRespVo.toRedeemCount(resp: MemberXResponseBean): RedeemCountBean {
    return RedeemCountBean(
        canUseCount!!,
        total!!
    )
}
