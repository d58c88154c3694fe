/*
 * Maps the invited list into its bean. The getters' defaults keep every !! from throwing, and a
 * null data list becomes empty.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXGetInvitedListBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

fun MemberXGetInvitedListRespVo.toMemberXGetInvitedList(resp: MemberXResponseBean): MemberXGetInvitedListBean {
    return MemberXGetInvitedListBean(
        totalCnt!!,
        data?.map { data ->
            MemberXGetInvitedListBean.Data(
                mid = data.mid!!,
                nickname = data.nickname!!
            )
        } ?: emptyList()
    )
}
