package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.MemberXProfileUploadRespVo

/**
 * This throws NullPointerException when the response has no pictureUrl.
 */
fun MemberXProfileUploadRespVo.toMemberXProfileUpload(resp: MemberXResponseBean): MemberXProfileUploadBean {
    return MemberXProfileUploadBean(
        pictureUrl!!,
        resp
    )
}
