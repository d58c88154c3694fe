/*
 * Holds one video's data for list adapters, read tracking and screen-to-screen passing through
 * Parcel, plus top-level functions that turn it into a bookmark request, two database entities and
 * a player source. writeToParcel writes the constructor fields in declaration order, and the
 * Parcel constructor reads them back in that same order, so the two must change together. equals,
 * hashCode and toString are overridden over the same constructor fields and leave out isHaveRead
 * and the derived properties. The converters all format image orientation with getDirection and
 * the image ratio as a "width:height" string.
 */
package net.lantetix.phone.app.model.data.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import net.lantetix.module.common.extensions.getDirection
import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.util.LiveStatusUtils
import net.lantetix.phone.app.model.data.requestvo.MemberXAddBookmarkReqVo
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.VideoUtil
import net.lantetix.phone.widget.interfaces.IInfoTracker

data class VideoBean(
    override var id: Long,

    override var title: String,

    var type: Short,

    var img: String,

    var url: String,

    var playUrl: String,

    var raw: String,

    var isAdult: Boolean,

    var date: Long,

    var shareLink: String,

    override var videoType: Short,

    var playTime: Long,

    var description: String,

    override var startTime: Long,

    var endTime: Long,

    var chatSourceTo: String,

    var chatGroupCode: String,

    var hasCopyright: Boolean,

    var copyrightMessage: String,

    var imgDynamic: String,

    var position: Int,

    var programId: Long,

    var programName: String,

    var programImg: String,

    var programType: Int,

    var isHorizontal: Boolean,

    var imgAspectRatioWidth: Int,

    var imgAspectRatioHeight: Int,

    var tags: List<String> = emptyList()
) : AdapterData, HaveReadIdModel.IHaveReadAccess, Parcelable, IInfoTracker {

    /**
     * Parcelable factory that the Android framework looks up by the name CREATOR; unparceling goes
     * through the secondary constructor below.
     */
    companion object CREATOR : Parcelable.Creator<VideoBean> {
        override fun createFromParcel(parcel: Parcel): VideoBean {
            return VideoBean(parcel)
        }

        /**
         * Gives an empty array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<VideoBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Copied from id once, at construction, so later assignments to id leave identifier unchanged.
     */
    override val identifier: Long = id

    override val kind: Int = 2

    /**
     * Not parceled; set by HaveReadIdModel.bindHaveRead.
     */
    override var isHaveRead: Boolean = false

    // 40 for video type 0, 41 for any other video type
    override val adapterDataType: Int
        get() = if (videoType.toInt() == 0) 40 else 41

    /**
     * Derives the status only from startTime and endTime through LiveStatusUtils, so the result
     * depends on when it is called and is never stored.
     */
    fun getLiveStatusByTime(): Int {
        return LiveStatusUtils.getStatus(startTime, endTime)
    }

    /**
     * On the JVM the property's getter is getHasCopyright, so this function does not clash with
     * it; toVideoSource calls it.
     */
    fun hasCopyright(): Boolean {
        return hasCopyright
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch shifts every later
     * value. Shorts arrive as Int and are narrowed back, booleans are one byte where any non-zero
     * value means true, and each !! throws if a string or the tag list was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt().toShort(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt().toShort(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList()!!
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must mirror the Parcel constructor field by field. isHaveRead, identifier, kind and
     * adapterDataType are not written, so isHaveRead comes back false after unparceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeInt(type.toInt())
        parcel.writeString(img)
        parcel.writeString(url)
        parcel.writeString(playUrl)
        parcel.writeString(raw)
        parcel.writeByte(if (isAdult) 1 else 0)
        parcel.writeLong(date)
        parcel.writeString(shareLink)
        parcel.writeInt(videoType.toInt())
        parcel.writeLong(playTime)
        parcel.writeString(description)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeString(chatSourceTo)
        parcel.writeString(chatGroupCode)
        parcel.writeByte(if (hasCopyright) 1 else 0)
        parcel.writeString(copyrightMessage)
        parcel.writeString(imgDynamic)
        parcel.writeInt(position)
        parcel.writeLong(programId)
        parcel.writeString(programName)
        parcel.writeString(programImg)
        parcel.writeInt(programType)
        parcel.writeByte(if (isHorizontal) 1 else 0)
        parcel.writeInt(imgAspectRatioWidth)
        parcel.writeInt(imgAspectRatioHeight)
        parcel.writeStringList(tags)
    }

    /**
     * Compares every constructor field and stops at the first difference; isHaveRead is ignored,
     * so a read and an unread copy of the same video are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Also rejects null, since null is not a VideoBean.
        if (other !is VideoBean) {
            return false
        }
        if (this.id != other.id) {
            return false
        }
        if (this.title != other.title) {
            return false
        }
        if (this.type != other.type) {
            return false
        }
        if (this.img != other.img) {
            return false
        }
        if (this.url != other.url) {
            return false
        }
        if (this.playUrl != other.playUrl) {
            return false
        }
        if (this.raw != other.raw) {
            return false
        }
        if (this.isAdult != other.isAdult) {
            return false
        }
        if (this.date != other.date) {
            return false
        }
        if (this.shareLink != other.shareLink) {
            return false
        }
        if (this.videoType != other.videoType) {
            return false
        }
        if (this.playTime != other.playTime) {
            return false
        }
        if (this.description != other.description) {
            return false
        }
        if (this.startTime != other.startTime) {
            return false
        }
        if (this.endTime != other.endTime) {
            return false
        }
        if (this.chatSourceTo != other.chatSourceTo) {
            return false
        }
        if (this.chatGroupCode != other.chatGroupCode) {
            return false
        }
        if (this.hasCopyright != other.hasCopyright) {
            return false
        }
        if (this.copyrightMessage != other.copyrightMessage) {
            return false
        }
        if (this.imgDynamic != other.imgDynamic) {
            return false
        }
        if (this.position != other.position) {
            return false
        }
        if (this.programId != other.programId) {
            return false
        }
        if (this.programName != other.programName) {
            return false
        }
        if (this.programImg != other.programImg) {
            return false
        }
        if (this.programType != other.programType) {
            return false
        }
        if (this.isHorizontal != other.isHorizontal) {
            return false
        }
        if (this.imgAspectRatioWidth != other.imgAspectRatioWidth) {
            return false
        }
        if (this.imgAspectRatioHeight != other.imgAspectRatioHeight) {
            return false
        }
        if (this.tags != other.tags) {
            return false
        }
        // Reached only when all 29 constructor fields match.
        return true
    }

    /**
     * Folds the same 29 fields as equals, so equal beans hash equally. Each step is h * 31 + next,
     * with Int overflow wrapping; with only id and title it would be id.hashCode() * 31 +
     * title.hashCode().
     */
    override fun hashCode(): Int {
        return id.hashCode()
            .times(31)
            .plus(title.hashCode())
            .times(31)
            .plus(type.hashCode())
            .times(31)
            .plus(img.hashCode())
            .times(31)
            .plus(url.hashCode())
            .times(31)
            .plus(playUrl.hashCode())
            .times(31)
            .plus(raw.hashCode())
            .times(31)
            .plus(isAdult.hashCode())
            .times(31)
            .plus(date.hashCode())
            .times(31)
            .plus(shareLink.hashCode())
            .times(31)
            .plus(videoType.hashCode())
            .times(31)
            .plus(playTime.hashCode())
            .times(31)
            .plus(description.hashCode())
            .times(31)
            .plus(startTime.hashCode())
            .times(31)
            .plus(endTime.hashCode())
            .times(31)
            .plus(chatSourceTo.hashCode())
            .times(31)
            .plus(chatGroupCode.hashCode())
            .times(31)
            .plus(hasCopyright.hashCode())
            .times(31)
            .plus(copyrightMessage.hashCode())
            .times(31)
            .plus(imgDynamic.hashCode())
            .times(31)
            .plus(position.hashCode())
            .times(31)
            .plus(programId.hashCode())
            .times(31)
            .plus(programName.hashCode())
            .times(31)
            .plus(programImg.hashCode())
            .times(31)
            .plus(programType.hashCode())
            .times(31)
            .plus(isHorizontal.hashCode())
            .times(31)
            .plus(imgAspectRatioWidth.hashCode())
            .times(31)
            .plus(imgAspectRatioHeight.hashCode())
            .times(31)
            .plus(tags.hashCode())
    }

    /**
     * Lists every constructor field, but not isHaveRead.
     */
    override fun toString(): String {
        return "VideoBean(id=$id, title=$title, type=$type, img=$img, url=$url, playUrl=$playUrl, raw=$raw, isAdult=$isAdult, date=$date, shareLink=$shareLink, videoType=$videoType, playTime=$playTime, description=$description, startTime=$startTime, endTime=$endTime, chatSourceTo=$chatSourceTo, chatGroupCode=$chatGroupCode, hasCopyright=$hasCopyright, copyrightMessage=$copyrightMessage, imgDynamic=$imgDynamic, position=$position, programId=$programId, programName=$programName, programImg=$programImg, programType=$programType, isHorizontal=$isHorizontal, imgAspectRatioWidth=$imgAspectRatioWidth, imgAspectRatioHeight=$imgAspectRatioHeight, tags=$tags)"
    }
}

/**
 * check program data is valid
 */
fun VideoBean.isProgramDataValid(): Boolean {
    // Delegates to the two-argument overload below with this bean's program fields.
    return isProgramDataValid(
        programId,
        programName
    )
}

/**
 * Valid only with a non-zero id and a name that is not blank. For example, (5, "News") is true,
 * while (5, "  ") and (0, "News") are false.
 */
fun isProgramDataValid(programId: Long, programName: String): Boolean {
    return programId != 0L && !programName.isBlank()
}

/**
 * append timestamp to the link
 *
 * @param ignoreBlank  true for ignoring link empty check
 */
fun String.appendAppUpdateTimeIfNeeded(ignoreBlank: Boolean = false): String = if (ignoreBlank || isNotBlank()) {
    // Parses the string as a Uri and appends appUpdateTime with the current milliseconds, so
    // "a?b=1" becomes "a?b=1&appUpdateTime=<millis>". appendQueryParameter adds a parameter rather
    // than replacing one, so calling this twice leaves two appUpdateTime entries.
    Uri.parse(this).buildUpon().appendQueryParameter(
        "appUpdateTime",
        DateTimeUtils.getCurrentTimeInMillis().toString()
    ).build().toString()
} else {
    // A blank string is returned unchanged unless ignoreBlank is true.
    this
}

/**
 * Copies only the fields the bookmark request carries; id, urls and tags are not included.
 */
fun VideoBean.toAddBookmarkData(): MemberXAddBookmarkReqVo.Video {
    return MemberXAddBookmarkReqVo.Video().also { video ->
        video.title = title
        video.img = img
        video.adult = isAdult

        // The bean keeps date and playTime in milliseconds while the request wants seconds, so
        // both go through millisToSec.
        video.publishTimeSec = date.millisToSec()
        video.playTimeSec = playTime.millisToSec()

        video.programId = programId
        video.programName = programName
        video.programImg = programImg
        // The request takes the program type as text, so 3 becomes "3".
        video.programType = programType.toString()

        // 圖片方向、比例
        video.imgDirection = isHorizontal.getDirection()
        // Joins the two ints with a colon, so a width of 16 and a height of 9 give "16:9".
        video.imgAspectRatio = "$imgAspectRatioWidth:$imgAspectRatioHeight"
    }
}

/**
 * favoriteId and bookmarkTime come from the caller, not from the bean. date stays in milliseconds
 * here, unlike the bookmark request.
 */
fun VideoBean.toEntity(favoriteId: Long, bookmarkTime: Long): VideoBookmarkEntity {
    return VideoBookmarkEntity(
        id,
        title,
        img,
        isAdult,
        date,
        bookmarkTime,
        favoriteId,
        programId,
        programName,
        programImg,
        programType,
        isHorizontal.getDirection(),
        "$imgAspectRatioWidth:$imgAspectRatioHeight"
    )
}

/**
 * The position parameter shadows the bean's own position field, so the entity stores the caller's
 * value.
 */
fun VideoBean.toListVideoEntity(
    listType: Int,
    listId: Int,
    position: Int,
    ignorePlayUrl: Boolean = false
): ListVideoEntity {
    // Short fields are widened with toInt, and playTime is narrowed from Long to Int. With
    // ignorePlayUrl true, takeUnless yields null and the play url is stored as "". Tags are stored
    // as a JSON string from EtGsonUtils, or "" when that returns null.
    return ListVideoEntity(
        listType,
        listId,
        id,
        type.toInt(),
        title,
        img,
        url,
        playUrl?.takeUnless { ignorePlayUrl } ?: "",
        shareLink,
        videoType.toInt(),
        playTime.toInt(),
        description,
        date,
        startTime,
        endTime,
        isAdult,
        chatSourceTo,
        chatGroupCode,
        hasCopyright,
        copyrightMessage,
        position,
        programId,
        programName,
        programImg,
        programType,
        isHorizontal.getDirection(),
        "$imgAspectRatioWidth:$imgAspectRatioHeight",
        EtGsonUtils.toJson(tags) ?: ""
    )
}

fun VideoBean.toVideoSource(
    streamingType: Int = VideoUtil.getStreamingType(type, playUrl),
    adUrl: String? = "",
    badgeResId: Int = 0
): VideoSource = VideoSource(
    id,
    playUrl,
    adUrl.orEmpty(),
    title,
    isAdult,
    img,
    playTime,
    startTime,
    endTime,
    hasCopyright(),
    copyrightMessage,
    videoType.toInt(),
    streamingType,
    shareLink,
    programType,
    programName,
    badgeResId
)
