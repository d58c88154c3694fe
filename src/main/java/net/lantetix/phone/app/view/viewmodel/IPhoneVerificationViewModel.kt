/*
 * Contract for OTP phone verification: requestOtp asks for a code, verifyOtp submits it, and
 * success, errors or too-frequent requests arrive as LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

interface IPhoneVerificationViewModel : IBaseViewModel, ILoadingStateViewModel {
    val otpResponse: LiveData<OtpResponse>
    val otpIntervalTooShortResponse: LiveData<Unit>

    val otpErrorState: LiveData<Throwable>
    val verifySuccess: LiveData<MemberXResponseBean>

    fun requestOtp(forResend: Boolean)
    fun verifyOtp(code: String)
}
