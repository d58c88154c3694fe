/*
 * Requests OTPs for register and login or for password change and reset, and verifies a code, each
 * as an RxJava Single. memberId is nullable in every call.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.bean.OtpVerificationBean

interface IOtpApiModel {

    fun requestOtpForRegisterAndLogin(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        memberId: String?
    ): Single<OtpBean>

    fun requestOtpForChangePasswordAndForgetPassword(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        memberId: String?
    ): Single<OtpBean>

    /**
     * Takes the same phone fields as the request calls, plus the code to check.
     */
    fun verifyOtp(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        code: String,
        memberId: String?
    ): Single<OtpVerificationBean>
}
