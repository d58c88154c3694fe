/*
 * Holds a user's login fields as a hand-written Parcelable: writeToParcel writes the nine
 * constructor values and then hiddenAccount, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

data class MemberXFixedBean(
        val userId: String,
        val account: String,
        val accountToken: String,
        val version: Int,
        val loginTime: Long,
        val etMallAcctId: String,
        val vip: Int,
        val vipName: String,
        val permission: String
        ) : Parcelable {

    /**
     * Declared outside the constructor, so data class equals, copy and toString skip it, but it is
     * still parceled as the last value.
     */
    var hiddenAccount: String = ""

    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!) {
        // Read after the nine constructor values to match the write order; a null string here
        // throws.
        hiddenAccount = parcel.readString()!!
    }

    fun isLogin(): Boolean {

        // True only when id, account and token are all non-blank; version, vip and the other
        // fields are not checked.
        return userId.isNotBlank() && account.isNotBlank() && accountToken.isNotBlank()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(account)
        parcel.writeString(accountToken)
        parcel.writeInt(version)
        parcel.writeLong(loginTime)
        parcel.writeString(etMallAcctId)
        parcel.writeInt(vip)
        parcel.writeString(vipName)
        parcel.writeString(permission)
        parcel.writeString(hiddenAccount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberXFixedBean> {
        override fun createFromParcel(parcel: Parcel): MemberXFixedBean {
            return MemberXFixedBean(parcel)
        }

        override fun newArray(size: Int): Array<MemberXFixedBean?> {
            return arrayOfNulls(size)
        }
    }

}
