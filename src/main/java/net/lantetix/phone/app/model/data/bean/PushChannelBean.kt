/*
 * Holds a push channel's id and title plus separator and enabled flags, sorts by id, and passes
 * through a Parcel. The Parcel constructor must read fields in the exact order writeToParcel
 * writes them: long id, string title, then one byte per flag.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

import net.lantetix.module.common.widget.IDiffDataHook

data class PushChannelBean(
        var id: Long,
        var title: String
) : Comparable<PushChannelBean>, Parcelable, IDiffDataHook {

    /**
     * Captured from id once at construction, so assigning id later leaves identifier unchanged.
     */
    override val identifier = id

    var isSeparator: Boolean = false
    var isEnabled: Boolean = false

    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!) {
        // Any nonzero byte reads as true, while writeToParcel only writes 1 or 0.
        isSeparator = parcel.readByte() != 0.toByte()
        isEnabled = parcel.readByte() != 0.toByte()
    }

    /**
     * Only id is compared, so two beans with equal ids but different titles compare as 0 even
     * though equals tells them apart.
     */
    override fun compareTo(other: PushChannelBean): Int {
        return this.id.compareTo(other.id)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeByte(if (isSeparator) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isEnabled) 1.toByte() else 0.toByte())
    }

    companion object CREATOR : Parcelable.Creator<PushChannelBean> {
        override fun createFromParcel(parcel: Parcel): PushChannelBean {
            return PushChannelBean(parcel)
        }

        override fun newArray(size: Int): Array<PushChannelBean?> {
            return arrayOfNulls(size)
        }
    }
}
