/*
 * Holds a logged-in member's ID, account, token, VIP level, permission and a nested response bean.
 * It is Parcelable, so it can be passed between Android components. The parcel constructor must
 * read the fields in exactly the order that writeToParcel writes them, ending with hiddenAccount.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

data class MemberXBean(
    var userId: String,
    var account: String,
    var accountToken: String,
    var version:Int,
    val loginTime: Long ,
    var etMallAcctId:String, //商城的會員帳號
    val vip: Int,//會員VIP Level
    val vipName: String,
    val permission: String,
    var respInfo:MemberXResponseBean= MemberXResponseBean()) : Parcelable{

    /**
     * This is declared in the body, not the primary constructor, so the data class's equals,
     * hashCode, copy and toString ignore it, and a copy starts with "" here.
     */
    var hiddenAccount:String = ""

    /**
     * Every read uses !!, so a parcel holding a null string or a null respInfo throws
     * NullPointerException rather than building a member.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable<MemberXResponseBean>(MemberXResponseBean::class.java.classLoader)!!) {
        // This is read last because writeToParcel writes it after respInfo.
        hiddenAccount = parcel.readString()!!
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
        // The constructor reads this back with MemberXResponseBean's class loader.
        parcel.writeParcelable(respInfo, flags)
        parcel.writeString(hiddenAccount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberXBean> {
        override fun createFromParcel(parcel: Parcel): MemberXBean {
            return MemberXBean(parcel)
        }

        override fun newArray(size: Int): Array<MemberXBean?> {
            return arrayOfNulls(size)
        }
    }
}
