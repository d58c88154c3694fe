/*
 * A parcelable holder for one-time-password state whose fields are all mutable; respInfo defaults
 * to a new MemberXResponseBean when omitted.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtpBean(
    var expire: Long,
    var retries: Int,
    var time: Long,
    var testCodeMap: Map<String, Long>,
    var testUrl: String,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
