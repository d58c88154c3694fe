/*
 * Parses a pet partner member profile from JSON and maps it, with the caller's response info, into
 * a PetMemberInfoBean. Most getters supply defaults (an empty string, an empty list or 0), so the
 * `!!` in toMemberInfo only throws for mid, name, phone, member_level and card_no, which have
 * none. The nested address maps on its own through toMemberAddress and may be absent.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetMemberAddressBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean

/**
 * 寵物夥伴會員資料的回應
 */
class PetMemberInfoRespVo {
    /**
     * This has no getter default, so a response without mid makes toMemberInfo throw. The same
     * holds for name, phone, member_level and card_no.
     */
    @SerializedName("mid")
    var memberId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("region_code")
    var regionCode: String? = null
        get() = field ?: ""

    @SerializedName("region_num")
    var regionNumber: String? = null
        get() = field ?: ""

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("identity_no")
    var identityNo: String? = null
        get() = field ?: ""

    /**
     * This stays null when absent, and toMemberInfo then passes a null address instead of calling
     * toMemberAddress.
     */
    @SerializedName("address")
    var address: Address? = null

    @SerializedName("email")
    var email: String? = null
        get() = field ?: ""

    @SerializedName("sex")
    var sex: String? = null
        get() = field ?: ""

    @SerializedName("year")
    var year: String? = null
        get() = field ?: ""

    @SerializedName("mon")
    var month: String? = null
        get() = field ?: ""

    @SerializedName("day")
    var day: String? = null
        get() = field ?: ""

    /**
     * These are the pet ids passed on as petIds. An absent list reads as empty.
     */
    @SerializedName("pets")
    var pets: List<String>? = null
        get() = field ?: emptyList()

    @SerializedName("member_level")
    var memberLevel: Int? = null

    @SerializedName("card_no")
    var cardNo: String? = null

    /**
     * Absent reads as 0; toMemberInfo passes this value through secToMillis.
     */
    @SerializedName("card_issued_date")
    var cardIssuedDate: Long? = null
        get() = field ?: 0L

    @SerializedName("store_id")
    var storeId: String? = null
        get() = field ?: ""

    @SerializedName("store_name")
    var storeName: String? = null
        get() = field ?: ""

    /**
     * Every field here has a getter default, so toMemberAddress never throws. JSON "county" lands
     * in district, and "addr" becomes the bean's detail.
     */
    class Address {
        @SerializedName("region")
        var region: Int? = null
            get() = field ?: 0

        @SerializedName("city")
        var city: String? = null
            get() = field ?: ""

        @SerializedName("county")
        var district: String? = null
            get() = field ?: ""

        @SerializedName("zipcode")
        var zipCode: String? = null
            get() = field ?: ""

        @SerializedName("addr")
        var address: String? = null
            get() = field ?: ""
    }
}

/** @see PetMemberAddressBean **/
fun PetMemberInfoRespVo.Address.toMemberAddress(): PetMemberAddressBean =
    PetMemberAddressBean(
        region = region!!,
        city = city!!,
        district = district!!,
        zipCode = zipCode!!,
        detail = address!!
    )

/** @see PetMemberInfoBean **/
fun PetMemberInfoRespVo.toMemberInfo(resp: MemberXResponseBean): PetMemberInfoBean =
    PetMemberInfoBean(
        userId = memberId!!,
        name = name!!,
        regionCode = regionCode!!,
        regionNumber = regionNumber!!,
        phone = phone!!,
        identity = identityNo!!,
        address = address?.toMemberAddress(),
        email = email!!,
        sex = sex!!,
        year = year!!,
        month = month!!,
        day = day!!,
        petIds = pets!!,
        memberLevel = memberLevel!!,
        cardNumber = cardNo!!,
        cardIssuedDate = cardIssuedDate.secToMillis(),
        storeId = storeId!!,
        storeName = storeName!!,
        respInfo = resp
    )
