/*
 * Holds the JSON body of a login reply as Gson reads it: a user_info object, a status object and a
 * data object, each optional. Data keeps plain nullable fields with no defaults, so callers must
 * handle null for every one of them. UserInfo follows the member profile pattern: a private
 * annotated field per key, wrapped by a public property. That property's getter replaces null with
 * a default, and its setter writes back to the field.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MemberXLoginRespVo {

    @field:SerializedName("user_info")
    var userInfo: UserInfo? = null

    @field:SerializedName("status")
    var status: MemberXStatusRespVo? = null

    @field:SerializedName("data")
    var data: Data? = null

    /**
     * Session details from the data key. Nothing here has a default, so an absent session_id or
     * uid reads as null rather than an empty string.
     */
    class Data {
        @SerializedName("session_id")
        var sessionId: String? = null

        @SerializedName("verification_tag")
        var verificationTag: String? = null

        @SerializedName("uid")
        var uid: String? = null

        /**
         * Boolean? lets a missing key stay null, distinct from an explicit false.
         */
        @SerializedName("is_data_sharing")
        var isDataSharing: Boolean? = null

        @SerializedName("is_device_sharing")
        var isDeviceSharing: Boolean? = null
    }

    /**
     * A shorter profile than MemberXInfoRespVo. It uses the same JSON keys and the same defaults
     * for every field the two share, and adds acc and acc_token.
     */
    class UserInfo {

        @SerializedName("acc")
        private var accountValue: String? = null
        var account: String?
            get() = accountValue ?: ""
            set(value) {
                accountValue = value
            }

        /**
         * The token falls back to an empty string, so a missing token reads as "" and not null;
         * test for blank, not for null.
         */
        @SerializedName("acc_token")
        private var accountTokenValue: String? = null
        var accountToken: String?
            get() = accountTokenValue ?: ""
            set(value) {
                accountTokenValue = value
            }

        @SerializedName("mid")
        private var memberIdValue: String? = null
        var memberId: String?
            get() = memberIdValue ?: ""
            set(value) {
                memberIdValue = value
            }

        @SerializedName("nickname")
        private var nicknameValue: String? = null
        var nickname: String?
            get() = nicknameValue ?: ""
            set(value) {
                nicknameValue = value
            }

        @SerializedName("member_level")
        private var memberLevelValue: Int? = null
        var memberLevel: Int?
            get() = memberLevelValue ?: 0
            set(value) {
                memberLevelValue = value
            }

        @SerializedName("member_version")
        private var memberVersionValue: Int? = null
        /**
         * Defaults to 1, while memberLevel above defaults to 0.
         */
        var memberVersion: Int?
            get() = memberVersionValue ?: 1
            set(value) {
                memberVersionValue = value
            }

        @SerializedName("picture_url")
        private var pictureUrlValue: String? = null
        var pictureUrl: String?
            get() = pictureUrlValue ?: ""
            set(value) {
                pictureUrlValue = value
            }

        @SerializedName("login_bind_ask")
        private var isPhoneVerificationInNeedValue: Boolean? = null
        var isPhoneVerificationInNeed: Boolean?
            get() = isPhoneVerificationInNeedValue ?: false
            set(value) {
                isPhoneVerificationInNeedValue = value
            }

        @SerializedName("etmall_acct_id")
        private var etMallAcctIdValue: String? = null
        var etMallAcctId: String?
            get() = etMallAcctIdValue ?: ""
            set(value) {
                etMallAcctIdValue = value
            }

        /**
         * Both the initial field value and the getter give -1, so vip reads -1 unless the JSON
         * supplies a number.
         */
        @SerializedName("vip")
        private var vipValue: Int? = -1
        var vip: Int?
            get() = vipValue ?: -1
            set(value) {
                vipValue = value
            }

        @SerializedName("vip_name")
        private var vipNameValue: String? = null
        var vipName: String?
            get() = vipNameValue ?: ""
            set(value) {
                vipNameValue = value
            }

        @SerializedName("permission")
        private var permissionValue: String? = null
        /**
         * Reads as an empty string when absent, as in the member profile class.
         */
        var permission: String?
            get() = permissionValue ?: ""
            set(value) {
                permissionValue = value
            }

    }
}
