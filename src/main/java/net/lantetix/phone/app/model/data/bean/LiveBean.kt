/*
 * LiveBean holds one live program's fields, orders itself by start or end time, and crosses
 * Android component boundaries as a Parcelable. Parcel round-trips depend on the Parcel
 * constructor reading values in exactly the order writeToParcel writes them, with the sort flag
 * last. The two extension functions turn a bean into a ListVideoEntity for the database layer, or
 * into a VideoBean by filling a FrBoBuTing005RespVo and calling toVideo with the bean's position.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable
import net.lantetix.module.common.extensions.getDirection
import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.database.entity.ListVideoEntity

data class LiveBean(
    var title: String,
    var description: String,
    var id: Long,
    var vid: String,
    var url: String,
    var share: String,
    var image: String,
    var readyTime: Long,
    var startTime: Long,
    var endTime: Long,
    var type: Int,
    var isAdult: Boolean,
    var typeName: String,
    var tags: List<String>,

    var isHorizontal: Boolean,
    var programType: Int,
    var imgAspectRatioWidth: Int,
    var imgAspectRatioHeight: Int,
    var position: Int
) : Comparable<LiveBean>, Parcelable {
    /**
     * Declared outside the primary constructor, so copy() resets it to true and equals, hashCode
     * and toString ignore it. It is still parcelled, as the final byte.
     */
    var isSortByStartTime = true

    /**
     * True sorts ascending by startTime. False sorts descending by endTime: an endTime of 100
     * against 200 gives a positive result, so this item goes after the other.
     */
    override fun compareTo(other: LiveBean): Int {

        val sub: Long
        sub = if (isSortByStartTime) {
            startTime - other.startTime
        } else {
            other.endTime - endTime
        }

        // Only the sign is kept. For example, startTimes of 1000 and 400 give 600, so the result
        // is 1. compareTo looks only at times, so 0 does not mean the beans are equal.
        return sub.compareTo(0L)
    }

    /**
     * Compares every constructor field in turn and returns at the first mismatch. Two beans that
     * differ only in isSortByStartTime count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveBean) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (id != other.id) return false
        if (vid != other.vid) return false
        if (url != other.url) return false
        if (share != other.share) return false
        if (image != other.image) return false
        if (readyTime != other.readyTime) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (type != other.type) return false
        if (isAdult != other.isAdult) return false
        if (typeName != other.typeName) return false
        if (tags != other.tags) return false
        if (isHorizontal != other.isHorizontal) return false
        if (programType != other.programType) return false
        if (imgAspectRatioWidth != other.imgAspectRatioWidth) return false
        if (imgAspectRatioHeight != other.imgAspectRatioHeight) return false
        return position == other.position
    }

    /**
     * Folds the same fields as equals, multiplying by 31 at each step, so beans that are equal
     * also hash equal. Int fields are added directly instead of through hashCode.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + vid.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + share.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + readyTime.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + type
        result = 31 * result + isAdult.hashCode()
        result = 31 * result + typeName.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + isHorizontal.hashCode()
        result = 31 * result + programType
        result = 31 * result + imgAspectRatioWidth
        result = 31 * result + imgAspectRatioHeight
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "LiveBean(title=$title, description=$description, id=$id, vid=$vid, url=$url, share=$share, image=$image, readyTime=$readyTime, startTime=$startTime, endTime=$endTime, type=$type, isAdult=$isAdult, typeName=$typeName, tags=$tags, isHorizontal=$isHorizontal, programType=$programType, imgAspectRatioWidth=$imgAspectRatioWidth, imgAspectRatioHeight=$imgAspectRatioHeight, position=$position)"
    }

    /**
     * Arguments are read in the same order writeToParcel writes them, so a change to either method
     * must be made in both. Each !! throws if a null string or list was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readValue(Long::class.java.classLoader) as Long,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readValue(Int::class.java.classLoader) as Int,
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
        // Runs after the primary constructor has consumed every field, which matches the flag
        // being the last value written.
        isSortByStartTime = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        // writeValue writes a type marker before the value, so the reader must use readValue here
        // rather than readLong. The same applies to type.
        parcel.writeValue(id)
        parcel.writeString(vid)
        parcel.writeString(url)
        parcel.writeString(share)
        parcel.writeString(image)
        parcel.writeLong(readyTime)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeValue(type)
        parcel.writeByte(if (isAdult) 1 else 0)
        parcel.writeString(typeName)
        // Read back with createStringArrayList, so the tags arrive as a new ArrayList.
        parcel.writeStringList(tags)
        parcel.writeByte(if (isHorizontal) 1 else 0)
        parcel.writeInt(programType)
        parcel.writeInt(imgAspectRatioWidth)
        parcel.writeInt(imgAspectRatioHeight)
        parcel.writeInt(position)
        // Must stay the last write so the constructor body reads it after all constructor
        // arguments.
        parcel.writeByte(if (isSortByStartTime) 1 else 0)
    }

    /**
     * A companion named CREATOR implementing Parcelable.Creator is what Android's parcel machinery
     * uses to rebuild beans and arrays of beans.
     */
    companion object CREATOR : Parcelable.Creator<LiveBean> {
        override fun createFromParcel(parcel: Parcel): LiveBean {
            return LiveBean(parcel)
        }

        override fun newArray(size: Int): Array<LiveBean?> {
            return arrayOfNulls(size)
        }
    }

}

/**
 * Arguments are positional, so their order must match ListVideoEntity's constructor. url fills two
 * slots. startTime and endTime pass through unchanged. The aspect ratio becomes "width:height", so
 * 16 and 9 give "16:9".
 */
fun LiveBean.toListVideoEntity(): ListVideoEntity {
    return ListVideoEntity(
            2,
            0,
            id,
            type,
            title,
            image,
            url,
            url,
            share,
            1,
            0,
            description,
            0L,
            startTime,
            endTime,
            isAdult,
            "",
            "",
            true,
            "",
            position,
            0L,
            "",
            "",
            programType,
            isHorizontal.getDirection(),
            "$imgAspectRatioWidth:$imgAspectRatioHeight",
            ""
    )
}

/**
 * Fills the response object field by field, then toVideo builds the VideoBean using position.
 */
fun LiveBean.toVideoBean(): VideoBean {
    return FrBoBuTing005RespVo().also {
        it.id = id
        it.title = title
        // toShort keeps only the low 16 bits of type.
        it.type = type.toShort()
        it.description = description
        it.img = image
        it.url = url
        it.playUrl = url
        it.isAdult = isAdult
        it.shareLink = share
        it.videoType = 1.toShort()
        // Unlike toListVideoEntity, the times here go through millisToSec before they are stored.
        it.startTimeSec = startTime.millisToSec()
        it.endTimeSec = endTime.millisToSec()
        it.tags = tags
        it.programType = programType
        it.imgDirection = isHorizontal.getDirection()
        it.imgAspectRatio = "$imgAspectRatioWidth:$imgAspectRatioHeight"
    }.toVideo(position)
}
