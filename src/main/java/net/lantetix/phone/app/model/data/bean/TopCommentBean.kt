package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.TopCommentRespVo

/**
 * 熱門留言
 */
@Parcelize
data class TopCommentBean(
    /**
     * 文章留言標題
     */
    val title: String,
    /**
     * 留言次數
     */
    val count: Int
) : Parcelable

/** 轉成 TopCommentBean */
internal fun TopCommentRespVo.toTopComment() = TopCommentBean(
    title = this.title!!,
    count = this.count!!
)
