package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @property favoriteId 書籤 id
 * @property campaign 來源
 * @property mainId 紀錄的網站 id
 * @property subId 紀錄的頻道 id
 * @property firstVideoCreateTime 紀錄的頻道上最新一則影音的建立時間
 */
@Parcelize
data class MemberXBookmarkSubcategoryBean(
    override var favoriteId: Long,
    override var campaign: String,
    override var mainId: Long,
    override var subId: Long,
    override var bookmarkTime: Long,
    var firstVideoCreateTime: Long
) : IMemberXBookmark, Parcelable
