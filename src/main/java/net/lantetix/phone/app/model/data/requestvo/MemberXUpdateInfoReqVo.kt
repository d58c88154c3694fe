/*
 * Holds the member profile update request on top of MemberXGetInfoBaseReqVo: method, partner and
 * account values go up to that class, and the optional profile fields below are set one by one by
 * the caller.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class MemberXUpdateInfoReqVo(
        method: String,
        partnerId: String,
        partnerHash: String,
        account: String
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {

    // property
    /**
     * 會員名字。
     */
    @SerializedName ("name")
    /**
     * Every profile field is nullable and starts as null, and the constructor sets none of them.
     */
    var name: String? = null

    /**
     * 暱稱。
     */
    @SerializedName ("nickname")
    var nickname: String? = null

    /**
     * 性別。
     */
    @SerializedName ("sex")
    var sex: String? = null

    /**
     * 生日-月。
     */
    @SerializedName ("mon")
    var month: String? = null

    /**
     * 生日-年。
     */
    @SerializedName ("year")
    var year: String? = null

    /**
     * Email。
     */
    @SerializedName ("email")
    var email: String? = null

    /**
     * 生日-日。
     */
    @SerializedName ("day")
    var day: String? = null

    /**
     * When set, this is written as a nested JSON object under address.
     */
    @SerializedName("address")
    var address: Address? = null

    class Address {
        /**
         * // 區域
         */
        @SerializedName ("area")
        /**
         * area and region hold numbers, while the other address parts are strings.
         */
        var area: Int? = null

        /**
         * // 國家
         */
        @SerializedName ("region")
        /**
         * The Kotlin name differs from the key here: country is sent as region, and city below is
         * sent as county.
         */
        var country: Int? = null

        /**
         * // 郵遞區號
         */
        @SerializedName ("zipcode")
        var zipCode: String? = null

        /**
         * // 城市
         */
        @SerializedName ("county")
        var city: String? = null

        /**
         * // 地址
         */
        @SerializedName ("addr")
        var address: String? = null

        /**
         * // 地段
         */
        @SerializedName ("district")
        var district: String? = null
    }
}
