/*
 * Registration request body: the phone, password pair, name, identity and store numbers, OTP code
 * and registration source are fields of this class, while method, region values, adId, deviceId
 * and pushToken go only to MemberXPostRegisterBaseReqVo's constructor.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PetMemberPostRegisterReqVo(
    method : String,
    countryCallingCode : String,
    countryCode : String,
    val phone : String,
    @SerializedName("pwd")
    val password : String,
    @SerializedName("pwd_chk")
    val passwordCheck : String,
    val name : String,
    @SerializedName("identity_no")
    val identityNo : String,
    @SerializedName("store_no")
    val storeNo : String,
    adId : String,
    deviceId : String,
    pushToken : String,
    val code : String,
    @SerializedName("reg_src")
    val regSrc : String
    ) : MemberXPostRegisterBaseReqVo(method, countryCallingCode, countryCode, adId, deviceId, pushToken)
