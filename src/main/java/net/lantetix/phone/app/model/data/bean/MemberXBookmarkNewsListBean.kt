package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 記錄回傳的所有資料，包含 data, respInfo 與 count 三個欄位
 */
@Parcelize
data class MemberXBookmarkNewsListBean(
    var count: Int,
    var data: List<MemberXBookmarkNewsBean>,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
