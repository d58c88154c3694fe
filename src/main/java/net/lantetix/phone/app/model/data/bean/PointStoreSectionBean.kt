package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 點數商店 Section實體
 */
@Parcelize
data class PointStoreSectionBean(
    val infoList: List<PointItemBean>,
    val title: String,
    val subtitle: String
) : Parcelable
