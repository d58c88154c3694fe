/*
 * Converts reaction-count responses into ReactionCountBean values, either from a wrapped response
 * whose info payload may be null or from a bare list.
 */
@file:JvmName("ReactionCountRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.ReactionCountListBean
import net.lantetix.phone.app.model.data.bean.toReactionCount

fun MemberXBaseInfoRespVo<List<ReactionCountRespVo>>.toReactionCountList(): ReactionCountListBean {
    // A null info gives an empty list rather than failing.
    return ReactionCountListBean(
        reactionCountList = info?.map { it.toReactionCount() } ?: emptyList()
    )
}

fun List<ReactionCountRespVo>.toReactionCountList(): List<ReactionCountBean> {
    return map { it.toReactionCount() }
}
