/*
 * Holds one news list item that can be passed in a Parcel, shown as adapter data and tracked for
 * read state, and converts it into request objects, database entities, comment targets and trimmed
 * beans. The class derives only its view type and kind from its own fields. Each converter reads
 * the bean and builds a new object without changing the bean. Audio sources carry over into the
 * auto-media, list and trimmed forms, while the bookmark forms keep only title, image, flags and
 * times.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.requestvo.MemberXAddBookmarkReqVo
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.database.entity.AutoMediaEntity
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.NewsBookmarkEntity

@Parcelize
@StabilityInferred(parameters = 0)
data class NewsItemBean(
    var type: Short,
    override var id: Long,
    var title: String,
    var shortTitle: String,
    var image: String,
    var isVideo: Boolean,
    var isAdult: Boolean,
    var date: Long,
    var dmpLabel: String,
    var reactionList: List<ReactionCountBean>,
    var topComment: TopCommentBean?,
    var newsStyle: Int,
    var position: Int,
    var audioMaleSource:String,
    var audioFemaleSource:String,
    var audioMaleSource2:String,
    var audioFemaleSource2:String,
    var audioAdSource: String,
    var audioAdTitle: String

) : Parcelable, AdapterData,
    IHaveReadIdModel.IHaveReadAccess {

    /**
     * identifier is taken from id when the object is constructed and is not written to the parcel,
     * so it is recomputed on restore; assigning id afterwards leaves identifier at its earlier
     * value.
     */
    @IgnoredOnParcel
    override val identifier: Long = id

    /**
     * A placeholder id takes precedence over newsStyle in adapterDataType, so a placeholder with
     * newsStyle 2 still gives 21, not 22.
     */
    private fun isDummyNewsType() = id == WIDGET_DUMMY_NEWS_ID

    // 21: widget placeholder item; otherwise picked by news style (2 -> 22, 3 -> 23, default 20)
    override val adapterDataType: Int
        get() = when {
            isDummyNewsType() -> 21
            else -> when (newsStyle) {
                2 -> 22
                3 -> 23
                else -> 20
            }
        }

    /**
     * Only type 5 maps to kind 1; for example type 4 or 6 gives 0.
     */
    override val kind: Int
        get() = if (type.toInt() == 5) 1 else 0

    companion object {
        /**
         * Negative id reserved for the widget placeholder item, checked by isDummyNewsType.
         */
        const val WIDGET_DUMMY_NEWS_ID = -100L
    }
}

/**
 * date is held in milliseconds and is sent as seconds through millisToSec; audio, reactions and
 * style are not included.
 */
fun NewsItemBean.toAddBookmarkData(): MemberXAddBookmarkReqVo.News {
    val news: MemberXAddBookmarkReqVo.News = MemberXAddBookmarkReqVo.News()
    news.title = this.title
    news.img = this.image
    news.adult = this.isAdult
    news.dateSec = this.date.millisToSec()
    news.video = this.isVideo
    return news
}

/**
 * id is passed as a string, the eighth argument is always an empty string, and parentId is passed
 * through as the last argument.
 */
fun NewsItemBean.toAutoMediaEntity(parentId: String): AutoMediaEntity {
    return AutoMediaEntity(
        this.type.toInt(),
        id.toString(),
        title,
        image,
        date,
        this.audioMaleSource,
        this.audioFemaleSource,
        "",
        audioAdTitle,
        audioAdSource,
        audioMaleSource2,
        audioFemaleSource2,
        parentId
    )
}

/**
 * The target holds the news id, the type widened to Int and the fixed value 1.
 */
fun NewsItemBean.toCommentTarget(): CommentTargetBean {
    return CommentTargetBean(
        id,
        type.toInt(),
        1
    )
}

/**
 * The stored position comes from the parameter, not from the bean's own position field, and
 * createTime is supplied by the caller.
 */
fun NewsItemBean.toListNewsEntity(
    chsType: Int,
    subMenuId: Long,
    listId: Long,
    createTime: Long,
    position: Int
): ListNewsEntity {
    // If toJson returns null, an empty string is stored instead.
    val reactionListJson: String = EtGsonUtils.toJson(this.reactionList) ?: ""
    // A null topComment skips serialization and also stores an empty string, so readers of the
    // entity must treat an empty string as no comment.
    val topCommentJson: String = this.topComment?.let { EtGsonUtils.toJson(it) }
        ?: ""
    return ListNewsEntity(
        chsType = chsType,
        subMenuId = subMenuId,
        listId = listId,
        type = type.toInt(),
        id = id,
        title = title,
        img = image,
        isAdult = isAdult,
        isVideo = isVideo,
        publishTime = date,
        createTime = createTime,
        position = position,
        topMoodList = reactionListJson,
        dmpLabel = dmpLabel,
        topComment = topCommentJson,
        newsStyle = this.newsStyle,
        shortTitle = this.shortTitle,
        audioMaleSource = this.audioMaleSource,
        audioFemaleSource = this.audioFemaleSource,
        audioAdSource = this.audioAdSource,
        audioAdTitle = this.audioAdTitle,
        audioMaleSource2 = this.audioMaleSource2,
        audioFemaleSource2 = this.audioFemaleSource2
    )
}

/**
 * createTime takes bookmarkTime rather than the publish date; reactions, comment, style and audio
 * are dropped.
 */
fun NewsItemBean.toNewsBookmarkEntity(favoriteId: Long, bookmarkTime: Long): NewsBookmarkEntity {
    return NewsBookmarkEntity(
        type = type.toInt(),
        id = id,
        title = title,
        img = image,
        isAdult = isAdult,
        hasVideo = isVideo,
        publishTime = date,
        createTime = bookmarkTime,
        favoriteId = favoriteId
    )
}

/**
 * The trimmed form keeps type as a Short and drops shortTitle, image, video flag, date, style and
 * position.
 */
fun NewsItemBean.toTrimmedNews(): TrimmedNewsBean {
    return TrimmedNewsBean(
        this.id,
        this.type,
        this.title,
        this.isAdult,
        this.reactionList,
        this.topComment,
        this.dmpLabel,
        this.audioMaleSource,
        this.audioFemaleSource,
        this.audioMaleSource2,
        this.audioFemaleSource2,
        this.audioAdSource,
        this.audioAdTitle
    )
}

/**
 * Converts each bean in iteration order; empty input gives an empty list.
 */
fun Iterable<NewsItemBean>.toTrimmedNewsList(): List<TrimmedNewsBean> {
    return this.map {
        it.toTrimmedNews()
    }
}
