/*
 * Holds a member's profile as Gson reads it from JSON, including an optional status object and a
 * nested address. Most keys are stored in a private nullable field. A public property wraps that
 * field: its getter swaps null for a default, and its setter writes straight back. Gson works on
 * fields, so only the private fields and the few plain public ones (status, birthdayModifyDateSec,
 * address) hold data. The wrapping properties have no backing field of their own. The extension
 * functions in MemberXInfoRespVoKt apply !! to these getters, which is sound only because each of
 * them substitutes a value for null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MemberXInfoRespVo {

    /**
     * No default is given, so status stays null when the key is absent; toInfo copies it onto the
     * bean as is.
     */
    @SerializedName("status")
    var status: MemberXStatusRespVo? = null

    /**
     * The annotation lands on the private field, which is the one Gson fills. The public memberId
     * below has no storage of its own and returns an empty string when the stored value is null.
     */
    @SerializedName("mid")
    private var memberIdValue: String? = null
    var memberId: String?
        get() = memberIdValue ?: ""
        set(value) {
            // Assigning null is allowed here and in every wrapped setter; the getter then hands
            // back the default on the next read.
            memberIdValue = value
        }

    @SerializedName("email")
    private var emailValue: String? = null
    var email: String?
        get() = emailValue ?: ""
        set(value) {
            emailValue = value
        }

    @SerializedName("name")
    private var nameValue: String? = null
    var name: String?
        get() = nameValue ?: ""
        set(value) {
            nameValue = value
        }

    @SerializedName("nickname")
    private var nicknameValue: String? = null
    var nickname: String?
        get() = nicknameValue ?: ""
        set(value) {
            nicknameValue = value
        }

    @SerializedName("year")
    private var yearValue: String? = null
    var year: String?
        get() = yearValue ?: ""
        set(value) {
            yearValue = value
        }

    @SerializedName("mon")
    private var monthValue: String? = null
    var month: String?
        get() = monthValue ?: ""
        set(value) {
            monthValue = value
        }

    @SerializedName("day")
    private var dayValue: String? = null
    var day: String?
        get() = dayValue ?: ""
        set(value) {
            dayValue = value
        }

    @SerializedName("sex")
    private var sexValue: String? = null
    /**
     * Unlike the text fields, sex falls back to "n" rather than an empty string.
     */
    var sex: String?
        get() = sexValue ?: "n"
        set(value) {
            sexValue = value
        }

    @SerializedName("phone")
    private var phoneValue: String? = null
    var phone: String?
        get() = phoneValue ?: ""
        set(value) {
            phoneValue = value
        }

    @SerializedName("reg_src")
    private var registerSourceValue: String? = null
    var registerSource: String?
        get() = registerSourceValue ?: ""
        set(value) {
            registerSourceValue = value
        }

    @SerializedName("member_level")
    private var memberLevelValue: Int? = null
    /**
     * Falls back to 0, while memberVersion below falls back to 1.
     */
    var memberLevel: Int?
        get() = memberLevelValue ?: 0
        set(value) {
            memberLevelValue = value
        }

    @SerializedName("member_version")
    private var memberVersionValue: Int? = null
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

    @SerializedName("invitation_url")
    private var invitationUrlValue: String? = null
    var invitationUrl: String?
        get() = invitationUrlValue ?: ""
        set(value) {
            invitationUrlValue = value
        }

    @SerializedName("vali_region_code")
    private var validatedCountryCodeValue: String? = null
    /**
     * The country code defaults to "TW" when missing, not to an empty string.
     */
    var validatedCountryCode: String?
        get() = validatedCountryCodeValue ?: "TW"
        set(value) {
            validatedCountryCodeValue = value
        }

    @SerializedName("vali_phone_region")
    private var validatedPhoneRegionValue: String? = null
    var validatedPhoneRegion: String?
        get() = validatedPhoneRegionValue ?: ""
        set(value) {
            validatedPhoneRegionValue = value
        }

    @SerializedName("vali_phone")
    private var validatedPhoneNumberValue: String? = null
    var validatedPhoneNumber: String?
        get() = validatedPhoneNumberValue ?: ""
        set(value) {
            validatedPhoneNumberValue = value
        }

    @SerializedName("login_bind_ask")
    private var isPhoneVerificationInNeedValue: Boolean? = null
    /**
     * Reads as false both when login_bind_ask is absent and when it is null.
     */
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
    var permission: String?
        get() = permissionValue ?: ""
        set(value) {
            permissionValue = value
        }

    @field:SerializedName("birthday_modify_date")
    var birthdayModifyDateSec: Long? = null

    @SerializedName("invited_times")
    private var invitedTimesValue: Int? = null
    var invitedTimes: Int?
        get() = invitedTimesValue ?: 0
        set(value) {
            invitedTimesValue = value
        }

    @SerializedName("invitation_exp")
    private var invitationExpSecValue: Long? = null
    var invitationExpSec: Long?
        get() = invitationExpSecValue ?: 0L
        set(value) {
            invitationExpSecValue = value
        }

    @SerializedName("invitation_code")
    private var invitationCodeValue: String? = null
    var invitationCode: String?
        get() = invitationCodeValue ?: ""
        set(value) {
            invitationCodeValue = value
        }

    /**
     * Left null when the key is absent; toInfo then passes null for the address instead of
     * building one.
     */
    @field:SerializedName("address")
    var address: Address? = null

    /**
     * Nested address object using the same private-field-plus-defaulting-property pattern. Several
     * JSON keys differ from the property names: "county" is read into city and "region" into
     * country.
     */
    class Address {

        @SerializedName("county")
        private var cityValue: String? = null
        var city: String?
            get() = cityValue ?: ""
            set(value) {
                cityValue = value
            }

        @SerializedName("district")
        private var districtValue: String? = null
        var district: String?
            get() = districtValue ?: ""
            set(value) {
                districtValue = value
            }

        @SerializedName("zipcode")
        private var zipCodeValue: String? = null
        var zipCode: String?
            get() = zipCodeValue ?: ""
            set(value) {
                zipCodeValue = value
            }

        @SerializedName("region")
        private var countryValue: Int? = null
        /**
         * country falls back to 1 and area below to 35. These are the only non-empty defaults in
         * Address; the text fields fall back to "".
         */
        var country: Int?
            get() = countryValue ?: 1
            set(value) {
                countryValue = value
            }

        @SerializedName("area")
        private var areaValue: Int? = null
        var area: Int?
            get() = areaValue ?: 35
            set(value) {
                areaValue = value
            }

        /**
         * Maps the inner "addr" key. Not to be confused with the outer address property, which
         * holds this whole object.
         */
        @SerializedName("addr")
        private var addressValue: String? = null
        var address: String?
            get() = addressValue ?: ""
            set(value) {
                addressValue = value
            }
    }

}
