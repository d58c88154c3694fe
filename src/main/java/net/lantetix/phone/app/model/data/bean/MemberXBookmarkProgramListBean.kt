package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 網紅會員中心 - 「節目」類型的收藏清單回應資料
 */
@Parcelize
data class MemberXBookmarkProgramListBean(
    var count: Int,
    var data: List<MemberXBookmarkProgramBean>,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
