package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes each field in turn, so resp must be Parcelable too.
 */
@Parcelize
data class OtpVerificationBean(
    val retries: Int,
    val time: Long,
    val resp: MemberXResponseBean
) : Parcelable
