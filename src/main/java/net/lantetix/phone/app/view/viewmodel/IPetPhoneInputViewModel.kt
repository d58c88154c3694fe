/*
 * Declares the phone input view model: verifyPhone starts a request, its OTP result is exposed on
 * petOtpBean, failures on apiError, and loading state is inherited.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import io.michaelrocks.libphonenumber.android.Phonenumber
import net.lantetix.phone.app.model.data.bean.PetOtpBean

interface IPetPhoneInputViewModel : ILoadingViewModel {
    val petOtpBean: LiveData<PetOtpBean>
    val apiError: LiveData<Throwable?>
    fun getPhoneNumber(phone:String): Phonenumber.PhoneNumber?
    fun verifyPhone(phone: String)
}
