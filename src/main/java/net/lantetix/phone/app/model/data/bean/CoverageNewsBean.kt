/*
 * A list item for news coverage that can be sent between Android components as a Parcel, shown by
 * a list adapter as view type 51 and marked as read. writeToParcel stores the fields in a fixed
 * order, and CREATOR rebuilds the item through the Parcel constructor, which reads them back in
 * that same order.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel

data class CoverageNewsBean (override var id: Long,
                             var title: String,
                             var dataType: Int,
                             var type: Short,
                             var image: String,
                             var date: Long,
                             var isAdult: Boolean,
                             var videoType: Short,
                             var playTime: Long,
                             var pics: Int) : Parcelable, AdapterData, HaveReadIdModel.IHaveReadAccess {
    /**
     * Copied from id once, at construction, so later changes to id leave identifier unchanged.
     */
    override val identifier: Long = id
    override fun getHaveReadBean(): HaveReadBean = HaveReadBeanFactory.create(this)
    /**
     * Neither a constructor parameter nor parcelled, so it is left out of equals and resets to
     * false after unparcelling.
     */
    override var isHaveRead: Boolean = false
    override val adapterDataType: Int get() = 51
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(title)
        writeInt(dataType)
        writeInt(type.toInt())
        writeString(image)
        writeLong(date)
        writeInt((if (isAdult) 1 else 0))
        // writeValue adds a type tag, unlike type's plain writeInt, so the reader must use
        // readValue here.
        writeValue(videoType)
        writeLong(playTime)
        writeInt(pics)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoverageNewsBean> = object : Parcelable.Creator<CoverageNewsBean> {
            override fun createFromParcel(source: Parcel): CoverageNewsBean = CoverageNewsBean(source)
            override fun newArray(size: Int): Array<CoverageNewsBean?> = arrayOfNulls(size)
        }
    }
    /**
     * The reads must follow writeToParcel's order, or fields shift into the wrong properties.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString(),
            source.readInt(),
            source.readInt().toShort(),
            source.readString(),
            source.readLong(),
            (1 == source.readInt()),
            source.readValue(Short::class.java.classLoader) as Short,
            source.readLong(),
            source.readInt())
}
