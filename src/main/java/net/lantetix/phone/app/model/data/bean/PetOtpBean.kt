/*
 * Parcelable holder for expire, retries and time values, two test-only strings, and a default
 * response bean.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PetOtpBean(
    var expire: Long,
    var retries: Int,
    var time: Long,
    //僅測試用
    var testCode: String,
    //僅測試用
    var testUrl: String,

    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable {}
