package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 內容裁減後的新聞資料。
 *
 * @property id 此 Bean 儲存的新聞編號
 * @property type 新聞類型
 * @property title 新聞標題
 * @property isAdult 是否為成人內容
 * @property reactionList 此新聞的情緒呼應列表
 * @property topCommentBean 此新聞的一則評論
 * @property dmpLabel 用來紀錄 DMP 訊息
 * @property audioMaleSource 男聲播報連接
 * @property audioFemaleSource 女聲播報連接
 * @property audioMaleSource2 男聲播報連接
 * @property audioFemaleSource2 女聲播報連接
 * @property audioAdSource 播報廣告連接
 * @property audioAdTitle 播報廣告標題
 *
 */
@Parcelize
data class TrimmedNewsBean(var id: Long,
                           var type: Short,
                           var title: String,
                           var isAdult: Boolean,
                           var reactionList: List<ReactionCountBean>,
                           var topCommentBean: TopCommentBean?,
                           val dmpLabel: String,
                           val audioMaleSource: String,
                           val audioFemaleSource: String,
                           val audioMaleSource2: String,
                           val audioFemaleSource2: String,
                           val audioAdSource: String,
                           val audioAdTitle: String,
) : Parcelable

/** 轉為 NewsItemBean */
internal fun TrimmedNewsBean.toNewsItem() = NewsItemBean(
    type,
    id,
    title,
    "",
    "",
    false,
    isAdult,
    0L,
    dmpLabel,
    reactionList,
    topCommentBean,
    0,
    0,
    audioMaleSource,
    audioFemaleSource,
    audioMaleSource2,
    audioFemaleSource2,
    audioAdSource,
    audioAdTitle
)
