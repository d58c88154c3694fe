/*
 * Wraps the picture URL returned after an avatar upload together with the backend's response
 * details.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.MemberXProfileUploadRespVo

/**
 * 上傳大頭後回傳的 model
 *
 * @param pictureUrl 上傳完成的圖片 url
 * @param resp 後端接口返回的其他資訊
 */
@Parcelize
data class MemberXProfileUploadBean(val pictureUrl: String, val resp: MemberXResponseBean) :
    Parcelable

/**
 * Throws NullPointerException when the response has no pictureUrl, so call this only after a
 * successful upload.
 */
fun MemberXProfileUploadRespVo.toMemberXProfileUpload(resp: MemberXResponseBean): MemberXProfileUploadBean {
    return MemberXProfileUploadBean(
        pictureUrl!!,
        resp
    )
}
