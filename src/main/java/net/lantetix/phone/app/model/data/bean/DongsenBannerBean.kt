package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 橫幅相關資訊
 *
 */
@Parcelize
data class DongsenBannerBean(
    val showTime: Long,
    val hideTime: Long,
    val cdTime: Long,
    val companyList: List<DongsenCompanyBean>
): Parcelable
