package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 網紅會員中心 - 「節目」類型的收藏清單節目資料
 */
@Parcelize
data class MemberXBookmarkProgramBean(
    override var favoriteId: Long,
    override var campaign: String,
    override var mainId: Long,
    override var subId: Long,
    override var bookmarkTime: Long
) : Parcelable, IMemberXBookmark
