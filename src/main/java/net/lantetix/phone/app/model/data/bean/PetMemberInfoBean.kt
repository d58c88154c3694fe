package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property, including respInfo and address, so their types must
 * be parcelable.
 */
@Parcelize
data class PetMemberInfoBean(
    val userId: String,
    var name: String,
    val regionCode: String,
    val regionNumber: String,
    val phone: String,
    // identity
    var identity: String,
    // address
    var address: PetMemberAddressBean?,
    var email: String,
    // sex
    var sex: String,
    // year
    var year: String,
    // month
    var month: String,
    // day
    var day: String,
    // petIds
    var petIds: List<String>,
    // member level
    val memberLevel: Int,
    // card number
    val cardNumber: String,
    // card issued date
    val cardIssuedDate: Long,
    // store id
    val storeId: String,
    // store name
    val storeName: String,

    val respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable {
    // Copies this bean, giving the copy its own address instance
    fun clone(): PetMemberInfoBean {
        // Only address is copied again; the petIds list and respInfo stay the same instances as in
        // this bean, and a null address stays null.
        return this.copy(
            address = this.address?.copy()
        )
    }
}
