package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes all five constructor properties; region is fixed once built, while the text
 * fields stay mutable.
 */
@Parcelize
@StabilityInferred(parameters = 0)
data class PetMemberAddressBean(
    val region: Int,//	縣市代碼	int
    var city: String,//	縣市	string
    var district: String,//	鄉鎮	string
    var zipCode: String,//	郵遞區號	string
    var detail: String//	地址明細	string
) : Parcelable
