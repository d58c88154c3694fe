/*
 * Declares the OTP verification view model: startUp gives it an existing PetOtpBean, requestOtp
 * asks for a code and verifyOtp checks one, with request and verify failures on separate LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean

interface IPetPhoneVerificationViewModel : ILoadingViewModel {
    val verifyBean: LiveData<MemberXResponseBean?>
    val otpRequestError: LiveData<Throwable?>
    val otpVerifyError: LiveData<Throwable?>
    val otpResponse: LiveData<OtpResponse?>

    fun startUp(petOtpBean: PetOtpBean)
    fun requestOtp(forResend: Boolean, fromSignIn: Boolean, phone: String)
    fun verifyOtp(phone: String, otpCode: String)

    /**
     * Pairs the OTP result with the forResend flag given to requestOtp, so an observer can tell a
     * resend from a first request.
     */
    data class OtpResponse(val isForResend: Boolean, val petOtpBean: PetOtpBean)
}
