/*
 * Converts member-center campaign data into display beans: a validated section with mapped items,
 * and single items reshaped into menu campaign beans.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberCenterCampaignBean
import net.lantetix.phone.app.model.data.bean.MemberCenterCampaignItemBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.toMemberCenterCampaignItem

/**
 * 將後端資料[MemberCenterCampaignRespVo]轉成可畫面直接顯示的內容
 * @return 經過轉換好可以畫面直接顯示的內容
 */
fun MemberCenterCampaignRespVo.toSection(): MemberCenterCampaignBean {
    // A blank title or a null or empty item list is rejected with an Exception naming the title
    // and the list size.
    if (title!!.isBlank() || itemList.isNullOrEmpty()) {
        throw Exception("IllegalData title $title, list ${itemList?.size}")
    }

    val menuCampaignList = itemList!!.map { it.toMemberCenterCampaignItem() }

    return MemberCenterCampaignBean(
            title!!,
            subtitle!!,
            showMoreTitle!!,
            showMoreLink!!,
            menuCampaignList
    )
}

fun MemberCenterCampaignItemBean.toMenuCampaignItem(): MenuCampaignBean {
    // A non-numeric id such as "abc" becomes 0, while "42" becomes 42.
    val campaignId = id.toLongOrNull() ?: 0L
    return MenuCampaignBean(campaignId, type, 0, title, false, url, true, "", img)
}
