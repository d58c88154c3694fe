/*
 * Declares the OTP calls for an account: requesting a code for register/login or for password
 * change and reset, then verifying a code, each emitting its result as a Flow.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.OtpVerificationBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean

interface IPetOtpApiModel {
    /**
     * Only this request lets sessionId default to null.
     */
    fun requestOtpForRegisterAndLogin(account: String, sessionId: String? = null): Flow<PetOtpBean>

    fun requestOtpForChangePasswordAndForgetPassword(account: String, sessionId: String?): Flow<PetOtpBean>

    fun verifyOtp(account: String, code: String, sessionId: String?): Flow<OtpVerificationBean>
}
