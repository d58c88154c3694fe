/*
 * Request body for updating a member profile: the base class takes the method, partner and account
 * values, and every profile field here, including the nested address, is optional and starts as
 * null. Equality compares only the profile values, so it can tell whether two edits differ.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

import java.util.Objects

class PetMemberUpdateInfoReqVo (
    method : String,
    partnerId : String,
    partnerHash : String,
    account : String
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {

    var name: String? = null

    var email: String? = null

    var year: String? = null

    @SerializedName("mon")
    var month: String? = null

    var day: String? = null

    var sex: String? = null

    var address: Address? = null

    /**
     * pets is left out of both equals and hashCode, so two requests that differ only in pets
     * compare equal.
     */
    var pets: List<String>? = null

    @SerializedName("identity_no")
    var identityNumber: String? = null

    class Address {

        @SerializedName("region")
        var country: Int? = null

        @SerializedName("county")
        var city: String? = null

        @SerializedName("zipcode")
        var zipCode: String? = null

        @SerializedName("addr")
        var address: String? = null

        var district: String? = null

        /**
         * Two addresses are equal when all five fields match, with null equal to null; hashCode
         * below hashes the same five fields, so equal addresses hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is Address) {
                return false
            }
            return country == other.country &&
                    city == other.city &&
                    district == other.district &&
                    zipCode == other.zipCode &&
                    address == other.address
        }

        override fun hashCode(): Int {
            return Objects.hash(this.country,
                this.city,
                this.district,
                this.zipCode,
                this.address)
        }
    }

    /**
     * Compares name, email, the birth date parts, sex, address and identity number; pets and the
     * values handed to the base class are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PetMemberUpdateInfoReqVo) {
            return false
        }
        return email == other.email &&
                name == other.name &&
                year == other.year &&
                month == other.month &&
                day == other.day &&
                sex == other.sex &&
                address == other.address &&
                identityNumber == other.identityNumber
    }

    override fun hashCode(): Int {
        return Objects.hash(this.name,
            this.sex,
            this.email,
            this.year,
            this.month,
            this.day,
            this.address,
            this.identityNumber
        )
    }
}
