/*
 * Builds a reward bean from a response object's reward count and the given response.
 */
@file:JvmName("PointRewardBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.PointRewardRespVo

/**
 * rewards must be non-null, or the non-null assertion throws NullPointerException.
 */
fun PointRewardRespVo.toPointReward(resp: MemberXResponseBean): PointRewardBean =
  PointRewardBean(
      this.rewards!!, resp
  )
