/*
 * Backs member registration by supplying the stores that issue memberships, parsing a phone string
 * into a phone number object, and requesting an OTP for registration or login. Results reach the
 * view only through the issueStoreInfo, petOtpBean and error LiveData fields, and each API flow
 * passes through setupForLoading before collection.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.michaelrocks.libphonenumber.android.Phonenumber
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.bean.PetStoreBean
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.api.IPetOtpApiModel
import net.lantetix.phone.app.view.viewmodel.IPetMemberRegisterViewModel
import net.lantetix.phone.kotlin.extension.catchMemberApiError
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetMemberRegisterViewModel : ViewModel(), IPetMemberRegisterViewModel, KoinComponent {

    private val tag = PetMemberRegisterViewModel::class.java.simpleName

    // Inject
    private val otpApiModel: IPetOtpApiModel by inject { parametersOf(tag) }
    private val memberApiModel: IPetMemberApiModel by inject { parametersOf(tag) }

    override val issueStoreInfo = MutableLiveData<List<PetStoreBean>>()
    override val isLoading: MutableLiveData<Boolean> = MutableLiveData()

    override val petOtpBean = MutableLiveData<PetOtpBean>()

    override val error = MutableLiveData<Throwable>()

    private val defaultStoreId = "APP"

    /**
     * An empty list is replaced by one PetStoreBean built from "APP" twice, so observers never
     * receive an empty list.
     */
    private fun postStoreList(list: List<PetStoreBean>) {
        val issueStoreList = list.ifEmpty {
            listOf(PetStoreBean(defaultStoreId, defaultStoreId))
        }
        issueStoreInfo.value = issueStoreList
    }

    /**
     * A non-null list, even an empty one, is used as given; only null triggers a network fetch,
     * and a failed fetch falls back to the default store.
     */
    override fun getIssueStoreList(list: List<PetStoreBean>?) {
        list?.let {
            postStoreList(list)
        } ?: run {
            viewModelScope.launch {
                memberApiModel.getPetStoreList().setupForLoading()
                    .catch {
                        postStoreList(emptyList())
                    }.collect {
                        postStoreList(it)
                    }
            }
        }
    }

    /**
     * Returns null when the string is not a valid Long, such as "09a"; "0912345678" becomes
     * national number 912345678 with country code 886, because toLong drops the leading zero.
     */
    override fun getPhoneNumber(phone: String): Phonenumber.PhoneNumber? {
        val number = try {
            phone.toLong()
        } catch (ex: NumberFormatException) {
            null
        } ?: return null

        return Phonenumber.PhoneNumber().apply {
            setCountryCode("886".toInt())
            setNationalNumber(number)
        }
    }

    /**
     * Failures pass through catchMemberApiError into error, and successful results are published
     * to petOtpBean.
     */
    override fun requestOtp(phone: String) {
        viewModelScope.launch {
            otpApiModel.requestOtpForRegisterAndLogin(phone, null).setupForLoading()
                .catchMemberApiError {
                    error.value = it
                }.collect {
                    petOtpBean.value = it
                }
        }
    }
}
