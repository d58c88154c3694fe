/*
 * Defines what a phone-number input view model exposes: OTP results and errors, the chosen region
 * code and its list, plus region and verification calls.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.bean.RegionCodeBean

interface IMemberPhoneInputViewModel : IBaseViewModel, ILoadingStateViewModel {
    val otpResponse: LiveData<OtpBean>

    val otpErrorState: LiveData<Throwable>
    val regionCode: LiveData<RegionCodeBean>
    val regionCodeList: LiveData<List<RegionCodeBean>>
    fun onRegionCodeSelected(code: RegionCodeBean)
    fun onRegionButtonClick()
    fun requestRegionCode()
    fun verifyPhone(phone: String)
    /**
     * Takes a nullable string, so implementers must answer for null too.
     */
    fun checkPhoneNumberFormat(phoneString: String?): Boolean
}
