/*
 * Turns each reward value into a PointRewardBean that carries the same shared resp, in list order;
 * no rewards gives an empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean

fun PointMultipleRewardsRespVo.toPointRewardList(resp: MemberXResponseBean): List<PointRewardBean> {
    return rewardList?.map { rewards ->
        PointRewardBean(
            rewards,
            resp
        )
    }.orEmpty()
}
