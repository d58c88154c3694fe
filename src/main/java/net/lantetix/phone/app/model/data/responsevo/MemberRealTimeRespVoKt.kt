package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean
import net.lantetix.phone.app.model.data.bean.toMemberRealTime

/**
 * 將後端資料[MemberRealTimeRespVo]轉成可畫面直接顯示的內容
 * @return 經過轉換好可以畫面直接顯示的內容
 */
internal fun List<MemberRealTimeRespVo>.toBeanList(): List<MemberRealTimeBean> =
        this.map { it.toMemberRealTime() }
