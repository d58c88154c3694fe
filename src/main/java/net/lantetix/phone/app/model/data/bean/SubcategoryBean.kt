/*
 * Holds one subcategory's display and bookmark data, sends it between Android components as a
 * Parcel, and gives a sort order for lists. The Parcel constructor and writeToParcel must handle
 * the fields in the same order, with bookmarkTime and liveStrUrl last. Equality and hashing cover
 * only the fifteen constructor properties. The sort order puts labelled items first and items with
 * an empty label after them.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import net.lantetix.phone.common.adapterdata.AdapterData

data class SubcategoryBean(
    var id: Long,
    var title: String,
    var subtitle: String,
    var img: String,
    var icon: String,
    var description: String,
    var url: String,
    var isFocus: Boolean,
    var firstVideoImg: String,
    var isFirstVideoAdult: Boolean,
    var firstVideoUpdateTime: Long,
    var itemType: Int,
    var imageResId: Int,
    var label: String,
    var favoriteId: Long

) : Parcelable, AdapterData, Comparable<SubcategoryBean> {

    /**
     * The sort key for items with an empty label in compareTo; it is sent in the parcel but left
     * out of equals and hashCode.
     */
    var bookmarkTime: Long = 0

    /** The web page the subcategory's header opens. */
    var liveStrUrl: String = ""

    /**
     * Labelled items sort before items with an empty label, and newer values come first within
     * each group. For example, two items with empty labels and bookmarkTime 200 and 100 give
     * 100.compareTo(200) = -1, so the 200 item sorts first. A labelled item compared with one
     * whose label is empty returns -1, so the labelled item sorts first.
     */
    override fun compareTo(other: SubcategoryBean): Int {
        val thisIsHot = TextUtils.isEmpty(label)
        val thatIsHot = TextUtils.isEmpty(other.label)

        return when {
            thisIsHot && thatIsHot -> other.bookmarkTime.compareTo(bookmarkTime)
            !thisIsHot && !thatIsHot -> other.firstVideoUpdateTime.compareTo(firstVideoUpdateTime)
            thisIsHot -> 1
            else -> -1
        }
    }

    // Captured once at construction; later changes to id do not affect it.
    override val identifier: Long = id

    /**
     * This reads itemType each time, so setDataType changes it later, unlike identifier.
     */
    override val adapterDataType: Int
        get() = itemType

    fun setDataType(dataType: Int) {
        itemType = dataType
    }

    /**
     * Zero means not followed, and any other favoriteId counts as followed.
     */
    val isFollowed: Boolean
        get() = favoriteId != 0L


    /**
     * Reads values in the exact order writeToParcel writes them, and any change to one must be
     * made to the other. A null string read from the parcel throws at the !! operator. A boolean
     * is one byte, and any value other than zero is true.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        title = parcel.readString()!!,
        subtitle = parcel.readString()!!,
        img = parcel.readString()!!,
        icon = parcel.readString()!!,
        description = parcel.readString()!!,
        url = parcel.readString()!!,
        isFocus = parcel.readByte() != 0.toByte(),
        firstVideoImg = parcel.readString()!!,
        isFirstVideoAdult = parcel.readByte() != 0.toByte(),
        firstVideoUpdateTime = parcel.readLong(),
        itemType = parcel.readInt(),
        imageResId = parcel.readInt(),
        label = parcel.readString()!!,
        favoriteId = parcel.readLong()
    ) {
        // bookmarkTime and liveStrUrl are not constructor parameters, so they are read last,
        // matching the final writes.
        bookmarkTime = parcel.readLong()
        liveStrUrl = parcel.readString()!!
    }

    /**
     * bookmarkTime and liveStrUrl are ignored, so two items that differ only in those fields are
     * equal. This also means compareTo can return a non-zero result for equal items.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubcategoryBean) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (img != other.img) return false
        if (icon != other.icon) return false
        if (description != other.description) return false
        if (url != other.url) return false
        if (isFocus != other.isFocus) return false
        if (firstVideoImg != other.firstVideoImg) return false
        if (isFirstVideoAdult != other.isFirstVideoAdult) return false
        if (firstVideoUpdateTime != other.firstVideoUpdateTime) return false
        if (itemType != other.itemType) return false
        if (imageResId != other.imageResId) return false
        if (label != other.label) return false
        if (favoriteId != other.favoriteId) return false

        return true
    }

    /**
     * Uses the same fields as equals, which keeps equal items at equal hashes. Each step
     * multiplies by 31, and the Int fields are added as they are.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + img.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + isFocus.hashCode()
        result = 31 * result + firstVideoImg.hashCode()
        result = 31 * result + isFirstVideoAdult.hashCode()
        result = 31 * result + firstVideoUpdateTime.hashCode()
        result = 31 * result + itemType
        result = 31 * result + imageResId
        result = 31 * result + label.hashCode()
        result = 31 * result + favoriteId.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(img)
        parcel.writeString(icon)
        parcel.writeString(description)
        parcel.writeString(url)
        // Booleans are written as 1 or 0 in a single byte, which the constructor reads back as
        // "not zero".
        parcel.writeByte(if (isFocus) 1 else 0)
        parcel.writeString(firstVideoImg)
        parcel.writeByte(if (isFirstVideoAdult) 1 else 0)
        parcel.writeLong(firstVideoUpdateTime)
        parcel.writeInt(itemType)
        parcel.writeInt(imageResId)
        parcel.writeString(label)
        parcel.writeLong(favoriteId)
        parcel.writeLong(bookmarkTime)
        parcel.writeString(liveStrUrl)
    }

    /**
     * Parcelable expects the creator in a field named CREATOR, which is why this companion object
     * carries that name.
     */
    companion object CREATOR :
        Parcelable.Creator<SubcategoryBean> {
        override fun createFromParcel(parcel: Parcel): SubcategoryBean {
            return SubcategoryBean(parcel)
        }

        override fun newArray(size: Int): Array<SubcategoryBean?> {
            return arrayOfNulls(size)
        }
    }
}
