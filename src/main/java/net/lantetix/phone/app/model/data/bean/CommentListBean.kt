package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Comment API回傳資料
 */
@Parcelize
data class CommentListBean(

    /**
     * 留言總數
     */
    val totalCount: Int,

    /**
     * 按讚的 id 列表
     */
    val likeList: List<String>,

    /**
     * 留言列表
     */
    val commentList: List<CommentBean>,

    /**
     * 快取 id
     */
    val cacheId: String?,

    /**
     * 回應資訊
     */
    val resp: MemberXResponseBean
) : Parcelable
