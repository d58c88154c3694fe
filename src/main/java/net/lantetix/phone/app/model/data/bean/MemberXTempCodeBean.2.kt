package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes resp as a nested parcel, so its type must stay Parcelable.
 */
@Parcelize
data class MemberXTempCodeBean(
	val tempCode: String,
	val resp: MemberXResponseBean
) : Parcelable
