package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * 留言目標詳細資料
 */
@Parcelize
data class CommentTargetBean(

    /**
     * 留言目標 ID
     */
    val id: Long,

    /**
     * 留言目標類型
     */
    val type: Int,

    /**
     * 留言目標格式
     */
    val format: Int,

    /**
     * 來源位置 (不寫入 Parcel，讀回時為預設值)
     */
    @IgnoredOnParcel
    val referrer: CommentPageReferrer = CommentPageReferrer.News
) : Parcelable
