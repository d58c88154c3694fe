/*
 * Copies msg and msgCode into a new response bean.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * 將後端資料[MemberXBaseRespVo]轉成可畫面直接顯示的內容
 * @return 經過轉換好可以畫面直接顯示的內容
 */
fun MemberXBaseRespVo.toResponse(): MemberXResponseBean {
    return MemberXResponseBean().apply {
        // this@toResponse is needed because inside apply a bare msg means the new bean's property.
        msg = this@toResponse.msg!!
        msgCode = this@toResponse.msgCode!!
    }
}
