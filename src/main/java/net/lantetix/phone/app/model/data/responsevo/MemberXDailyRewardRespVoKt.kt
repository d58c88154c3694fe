/*
 * Turns a daily reward response into its bean. A missing detail is replaced by an empty Detail
 * whose getters return 0, so none of the !! here can throw, because every getter shown defaults.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXDailyRewardBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * resp is accepted but not passed into the bean.
 */
fun MemberXDailyRewardRespVo.toMemberXDailyReward(resp: MemberXResponseBean): MemberXDailyRewardBean {
    val detail = detail ?: MemberXDailyRewardRespVo.Detail()
    val detailBean = detail.run {
        MemberXDailyRewardBean.Detail(
            day = day!!,
            holiday = holiday!!,
            weekend = weekend!!
        )
    }

    return MemberXDailyRewardBean(
        rewards = rewards!!,
        signInDays = signInDays!!,
        detail = detailBean
    )
}
