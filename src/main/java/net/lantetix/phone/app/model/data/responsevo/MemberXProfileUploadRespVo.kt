/*
 * Holds an uploaded profile picture URL, which reads as empty when absent.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MemberXProfileUploadRespVo {
    @SerializedName("picture_url")
    var pictureUrl: String? = null
        get() = field.orEmpty()
}
