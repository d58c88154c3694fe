/*
 * Asks the backend to start a forgotten-password flow for a phone number, then requests an OTP,
 * and exposes the resulting bean or error as observables for the view. The API models and the
 * member provider are resolved lazily through Koin. getPhoneNumber separately parses digits with a
 * fixed country code.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.michaelrocks.libphonenumber.android.Phonenumber
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.api.IPetOtpApiModel
import net.lantetix.phone.app.view.viewmodel.IPetPhoneInputViewModel
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.kotlin.extension.catchMemberApiError
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetPhoneInputViewModel : ViewModel(), IPetPhoneInputViewModel, KoinComponent {
    private val logTag = "PetPhoneInputViewModel"

    /**
     * Both API models receive the log tag as a Koin parameter, and lazy injection defers their
     * creation until verifyPhone first reads them.
     */
    private val petMemberApiModel: Lazy<IPetMemberApiModel> = inject { parametersOf(logTag) }
    private val petOtpApiModel: Lazy<IPetOtpApiModel> =
        inject { parametersOf(logTag) }
    private val petMemberLazy: Lazy<IEtPetMember> = inject()

    private val isLoadingLiveData = MutableLiveData<Boolean>()
    override val isLoading: MutableLiveData<Boolean> = isLoadingLiveData

    private val petOtpBeanLiveData: SingleLiveData<PetOtpBean> = SingleLiveData<PetOtpBean>()
    override val petOtpBean: SingleLiveData<PetOtpBean> = petOtpBeanLiveData

    private val apiErrorLiveData: SingleLiveData<Throwable> = SingleLiveData<Throwable>()
    override val apiError: SingleLiveData<Throwable> = apiErrorLiveData

    override fun verifyPhone(phone: String) {
        // The user id is read once, at call time, before the coroutine starts.
        val userId = petMemberLazy.value.getMember().userId
        viewModelScope.launch {
            petMemberApiModel.value
                .forgetPassword(phone, "886", "TW")
                .flatMapConcat {
                    // flatMapConcat starts the OTP request only after forgetPassword emits, once
                    // per emission. If forgetPassword emits nothing, no OTP is requested.
                    petOtpApiModel.value.requestOtpForChangePasswordAndForgetPassword(phone, userId)
                }
                .setupForLoading()
                .catchMemberApiError {
                    EtLog.e(logTag, "[verifyPhone] error: $it")
                    apiErrorLiveData.value = it
                }.collect { otpBean ->
                    petOtpBeanLiveData.value = otpBean
                }
        }
    }

    override fun getPhoneNumber(phone: String): Phonenumber.PhoneNumber? {
        return try {
            Phonenumber.PhoneNumber().apply {
                setCountryCode("886".toInt())
                // toLong drops a leading zero, so "0912345678" gives national number 912345678.
                // Empty, non-numeric or too-long input throws, and the catch below turns that into
                // null.
                setNationalNumber(phone.toLong())
            }
        } catch (e: NumberFormatException) {
            null
        }
    }
}
