/*
 * Holds one company's details as a parcelable value and builds it from a company response object.
 */
package net.lantetix.phone.app.model.data.bean

import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import net.lantetix.phone.app.model.data.responsevo.DongsenRespVo

/**
 * 東森廠商資訊
 */
@Parcelize
data class DongsenCompanyBean(
    val id: Long,
    val name: String,
    val title: String,
    val imageUrl: String,
    val deeplinkUrl: String,
    val webUrl: String,
) : Parcelable

/**
 * Every response field must be non-null, because any null throws a NullPointerException instead of
 * returning a partial bean.
 */
fun DongsenRespVo.CompanyRespVo.toDongsenCompany(): DongsenCompanyBean {
    return DongsenCompanyBean(
        id = id!!,
        name = name!!,
        title = title!!,
        imageUrl = imageUrl!!,
        deeplinkUrl = deeplinkUrl!!,
        webUrl = webUrl!!
    )
}
