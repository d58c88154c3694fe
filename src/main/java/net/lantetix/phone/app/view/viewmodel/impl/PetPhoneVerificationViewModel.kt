/*
 * Requests and verifies phone OTPs for the current member and publishes the results and errors as
 * LiveData. Each call reads the member's userId, gets a flow from the injected OTP API model and
 * passes it through setupForLoading. Errors go through catchMemberApiError to a separate error
 * stream per operation, and successes go to otpResponse or verifyBean. startUp seeds otpResponse
 * with an existing bean without calling the API.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.repository.api.IPetOtpApiModel
import net.lantetix.phone.app.view.viewmodel.IPetPhoneVerificationViewModel
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.kotlin.extension.catchMemberApiError
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/** @see IPetPhoneVerificationViewModel */
class PetPhoneVerificationViewModel : ViewModel(), IPetPhoneVerificationViewModel,
    KoinComponent {
    private val tag = "PetPhoneVerificationViewModel"
    private val petMember: IEtPetMember by inject()
    /**
     * Koin resolves this lazily on first use and passes the tag as the construction parameter.
     */
    private val otpApiModel: IPetOtpApiModel by inject { parametersOf(tag) }

    private val loading = MutableLiveData<Boolean>()

    /**
     * Unlike the three SingleLiveData fields below, this is a plain MutableLiveData, so observers
     * that attach later still receive the latest response.
     */
    override val otpResponse: MutableLiveData<IPetPhoneVerificationViewModel.OtpResponse> =
        MutableLiveData()
    override val verifyBean: SingleLiveData<MemberXResponseBean> = SingleLiveData()
    override val otpRequestError: SingleLiveData<Throwable> = SingleLiveData()
    override val otpVerifyError: SingleLiveData<Throwable> = SingleLiveData()

    override val isLoading: MutableLiveData<Boolean> get() = loading

    override fun requestOtp(isForResend: Boolean, isRequestOtpForRegister: Boolean, phone: String) {
        viewModelScope.launch {
            // The userId is read on every call, so a member change between calls is picked up.
            val userId = petMember.getMember().userId
            // If isRequestOtpForRegister is true, the register/login endpoint is used; otherwise
            // the change/forget-password endpoint is used.
            val apiFlow = if (isRequestOtpForRegister) {
                otpApiModel.requestOtpForRegisterAndLogin(phone, userId)
            } else {
                otpApiModel.requestOtpForChangePasswordAndForgetPassword(phone, userId)
            }
            apiFlow.setupForLoading()
                .catchMemberApiError { error ->
                    EtLog.e(tag, "[requestOtp] error:$error")
                    // On failure otpResponse is left unchanged, so the previous OTP response stays
                    // visible.
                    otpRequestError.value = error
                }
                .collect { response ->
                    otpResponse.value =
                        IPetPhoneVerificationViewModel.OtpResponse(isForResend, response)
                }
        }
    }

    override fun startUp(petOtpBean: PetOtpBean) {
        // This uses the value setter rather than postValue, so it must be called on the main
        // thread; it is marked as not a resend.
        otpResponse.value = IPetPhoneVerificationViewModel.OtpResponse(false, petOtpBean)
    }

    override fun verifyOtp(code: String, phone: String) {
        viewModelScope.launch {
            val userId = petMember.getMember().userId
            // Only resp reaches verifyBean; the rest of the response is dropped here.
            otpApiModel.verifyOtp(phone, code, userId)
                .map { it.resp }
                .setupForLoading()
                .catchMemberApiError { error ->
                    EtLog.e(tag, "[verifyOtp] error:$error")
                    // Verification failures use their own stream, so observers can tell them apart
                    // from request failures.
                    otpVerifyError.value = error
                }
                .collect { response ->
                    verifyBean.value = response
                }
        }
    }
}
