/*
 * Turns a campaign response object into the non-null campaign bean, copying every field unchanged.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.MemberCenterCampaignItemRespVo

/**
 * Each !! throws a NullPointerException if that response field is null.
 */
fun MemberCenterCampaignItemRespVo.toMemberCenterCampaignItem(): MemberCenterCampaignItemBean = MemberCenterCampaignItemBean(
        id = id!!,
        title = title!!,
        img = img!!,
        url = url!!,
        type = type!!
)
