/*
 * Models one tab entry that sorts by sortValue, travels through Android Parcels, and exposes an
 * identifier fixed at construction. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, so adding or reordering a field means editing both.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlin.jvm.JvmField
import net.lantetix.module.common.widget.IDiffDataHook

@StabilityInferred(parameters = 0)
data class TabBean(
    var id: Long,
    var title: String,
    var isOnTop: Boolean,
    var isFocus: Boolean,
    var url: String,
    var subChannelsUrl: String,
    var pluginsUrl: String,
    var coverAdCode: String,
    var coverAdTime: Long,
    var sortValue: Int,
    val isVideo: Boolean,
    val isWeb: Boolean,
    var chsType: Int,
    val listType: Int
) : Comparable<TabBean>, Parcelable, IDiffDataHook {

    // Captured at construction; later changes to id do not affect it.
    override val identifier: Long = id

    /**
     * Declared in the body, so equals, hashCode, copy and the parcel all skip it, and an
     * unparceled copy starts at 0.
     */
    var tabSettingsType: Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabBean> = object : Parcelable.Creator<TabBean> {
            override fun createFromParcel(source: Parcel): TabBean = TabBean(source)
            override fun newArray(size: Int): Array<TabBean?> = arrayOfNulls(size)
        }
    }

    /**
     * Orders ascending by sortValue; for example, 3 against 5 returns -2, placing this tab first.
     */
    override fun compareTo(other: TabBean): Int = sortValue - other.sortValue

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as ints, 1 for true and 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(title)
        writeInt((if (isOnTop) 1 else 0))
        writeInt((if (isFocus) 1 else 0))
        writeString(url)
        writeString(subChannelsUrl)
        writeString(pluginsUrl)
        writeString(coverAdCode)
        writeLong(coverAdTime)
        writeInt(sortValue)
        writeInt((if (isVideo) 1 else 0))
        writeInt((if (isWeb) 1 else 0))
        writeInt(chsType)
        writeInt(listType)
    }

    /**
     * Reads in the exact write order; any flag int other than 1 becomes false.
     */
    @Suppress("ConvertSecondaryConstructorToPrimary")
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString()!!,
        1 == source.readInt(),
        1 == source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readLong(),
        source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        source.readInt(),
        source.readInt()
    )
}
