/*
 * Declares the registration view model, which takes its loading state from ILoadingViewModel and
 * exposes an OTP result, an issue-store list and errors as LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import io.michaelrocks.libphonenumber.android.Phonenumber
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.bean.PetStoreBean

interface IPetMemberRegisterViewModel : ILoadingViewModel {
    val petOtpBean: LiveData<PetOtpBean>
    val issueStoreInfo: LiveData<List<PetStoreBean>>
    val error: LiveData<Throwable>
    fun getPhoneNumber(phone: String): Phonenumber.PhoneNumber?
    fun requestOtp(phone: String)
    fun getIssueStoreList(stores: List<PetStoreBean>?)
}
