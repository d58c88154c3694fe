/*
 * Hand-written Parcelable carrying a member id, a token and a private active flag.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

data class MemberAuthBean (
    var memberId: String,
    var token: String
) : Parcelable {
    /**
     * Declared outside the primary constructor, so equals, hashCode and copy ignore it; only the
     * parcel round trip keeps it.
     */
    private var isActive: Boolean = false

    /**
     * Reads must follow the order used in writeToParcel, and a null string throws here.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!) {
        isActive = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(memberId)
        parcel.writeString(token)
        parcel.writeByte(if (isActive) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MemberAuthBean> {
        override fun createFromParcel(parcel: Parcel): MemberAuthBean = MemberAuthBean(parcel)

        override fun newArray(size: Int): Array<MemberAuthBean?> = arrayOfNulls(size)
    }
}
