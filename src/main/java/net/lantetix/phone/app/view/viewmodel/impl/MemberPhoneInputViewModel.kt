/*
 * Drives a phone-number entry screen: it holds the chosen region as LiveData, checks a typed
 * number against that region with libphonenumber, loads regions for a picker and sends a
 * one-time-password request. Region loading and verification each run as an Rx Single on the io
 * scheduler and report back on the main thread. There, named callbacks update LiveData and set
 * loadingState to READY. Each kind of request keeps its own Disposable, so a new request cancels
 * the earlier one of that kind, and onCleared cancels both. The navigation args decide whether a
 * forgot-password call comes before the OTP request and which OTP endpoint is used.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.api.IOtpApiModel
import net.lantetix.phone.app.model.repository.repositories.IRegionCodeRepository
import net.lantetix.phone.app.view.fragment.member.PhoneInputFragmentArgs
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.app.view.viewmodel.IMemberPhoneInputViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MemberPhoneInputViewModel(application: Application, private val args: PhoneInputFragmentArgs) :
    AndroidViewModel(application), IMemberPhoneInputViewModel {
    @JvmField
    internal val logTag = "MemberPhoneInputViewModel"

    private val memberX: IEtMemberX by inject()
    /**
     * The three API and repository collaborators are resolved lazily through Koin, and each is
     * handed logTag as its parameter.
     */
    private val memberModel: IMemberXApiModel by inject {
        parametersOf(logTag)
    }
    private val otpApiModel: IOtpApiModel by inject {
        parametersOf(logTag)
    }
    private val regionCodeRepository: IRegionCodeRepository by inject {
        parametersOf(logTag)
    }
    private val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance(logTag)

    /**
     * Shared by onRegionButtonClick and requestRegionCode, so starting either one cancels a region
     * load still running from the other.
     */
    private var regionCodeDisposable: Disposable? = null
    private var verifyDisposable: Disposable? = null

    override val loadingState: MutableLiveData<Int> = MutableLiveData()
    override val regionCodeList: SingleLiveData<List<RegionCodeBean>> = SingleLiveData()
    override val regionCode: MutableLiveData<RegionCodeBean> = MutableLiveData()
    override val otpResponse: SingleLiveData<OtpBean> = SingleLiveData()
    override val otpErrorState: SingleLiveData<Throwable> = SingleLiveData()

    /**
     * Created once for each view model from the application context and reused by every format
     * check.
     */
    private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(application.applicationContext)

    /**
     * Fails early with false when no region is set, when the calling code is not an integer, or
     * when the phone string is null or not numeric. The digits are parsed as a Long, so leading
     * zeros are lost: "0912345678" becomes national number 912345678 before it is checked with the
     * region's calling code.
     */
    override fun checkPhoneNumberFormat(phoneString: String?): Boolean {
        val countryCode: Int = try {
            // The elvis return leaves the whole function with false, not just this expression,
            // when the region or its calling code is null.
            regionCode.value?.countryCallingCode?.toInt() ?: return false
        } catch (e: NumberFormatException) {
            etLog.w("[checkPhoneNumberFormat] Country code format fail: ${regionCode.value.toString()}")
            return false
        }

        val phoneNumber: Long = try {
            phoneString?.toLong() ?: return false
        } catch (e: NumberFormatException) {
            etLog.w("[checkPhoneNumberFormat] Phone number format fail: $phoneString")
            return false
        }

        val p: Phonenumber.PhoneNumber =
            Phonenumber.PhoneNumber().apply {
                setCountryCode(countryCode)
                setNationalNumber(phoneNumber)
            }

        return phoneNumberUtil.isValidNumber(p)
    }

    // Loading states: 0 initially, 1 while a request runs, 2 once it has finished
    init {
        loadingState.value = ILoadingStateViewModel.IDLE
        setRegionCode(regionCodeRepository.defaultRegionCode)
    }

    override fun onCleared() {
        super.onCleared()
        regionCodeDisposable?.dispose()
        verifyDisposable?.dispose()
    }

    /**
     * A cached list is published at once, with no loading state. Otherwise the repository's
     * country Single is loaded with loadingState set to LOADING, and the callbacks set it back to
     * READY.
     */
    override fun onRegionButtonClick() {
        regionCodeDisposable?.dispose()
        val countryList: List<RegionCodeBean>? = regionCodeRepository.cacheCountryList
        if (countryList != null) {
            regionCodeList.value = countryList
            return
        }

        loadingState.value = ILoadingStateViewModel.LOADING
        regionCodeDisposable = regionCodeRepository.country
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = ::onRegionButtonSelected,
                onError = ::onRegionListLoadError
            )
    }

    override fun onRegionCodeSelected(code: RegionCodeBean) {
        setRegionCode(code)
    }

    /**
     * Same source as the picker load, but silent: it only applies the emitted region, shows no
     * loading state and publishes no list. On error the current region stays.
     */
    override fun requestRegionCode() {
        regionCodeDisposable?.dispose()
        regionCodeDisposable = regionCodeRepository.country
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = ::applyRequestedRegionCode,
                onError = ::onRequestRegionCodeError
            )
    }

    override fun verifyPhone(phone: String) {
        // Falls back to the repository default in case regionCode has no value.
        val currentRegion = regionCode.value ?: regionCodeRepository.defaultRegionCode

        verifyDisposable?.dispose()
        loadingState.value = ILoadingStateViewModel.LOADING

        // Only a PhoneInputPage entry with requestForgetPassword runs forgetPassword first. Its
        // result is discarded and the OTP request follows only if it succeeds, so a failure there
        // goes straight to onVerifyPhoneError. A null entry, another entry type or a false flag
        // makes let yield null, and the elvis sends the OTP request alone.
        verifyDisposable = (
            args.memberEntry?.let {
                if (it is MemberEntry.PhoneInputPage && it.requestForgetPassword) {
                    memberModel.forgetPassword(
                        phone,
                        currentRegion.countryCallingCode,
                        currentRegion.countryCode
                    )
                        .flatMap {
                            createOtpRequest(phone, currentRegion)
                        }
                } else null
            } ?: createOtpRequest(phone, currentRegion)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = ::onVerifyPhoneSuccess,
                onError = ::onVerifyPhoneError
            )
    }

    private fun createOtpRequest(phone: String, regionCodeBean: RegionCodeBean): Single<OtpBean> {
        // False unless the entry is a PhoneInputPage whose requestOtpForRegister is set, which
        // picks the change/forget-password endpoint.
        val requestForRegister: Boolean = args.memberEntry?.let { it is MemberEntry.PhoneInputPage && it.requestOtpForRegister } ?: false
        // Read when the Single is built; in the forgot-password chain that happens only after
        // forgetPassword has emitted.
        val userId = memberX.member.userId
        return if (requestForRegister) {
            otpApiModel.requestOtpForRegisterAndLogin(
                regionCodeBean.countryCallingCode,
                regionCodeBean.countryCode,
                phone,
                userId
            )
        } else {
            otpApiModel.requestOtpForChangePasswordAndForgetPassword(
                regionCodeBean.countryCallingCode,
                regionCodeBean.countryCode,
                phone,
                userId
            )
        }
    }

    fun onRegionButtonSelected(regionCode: RegionCodeBean) {
        setRegionCode(regionCode)
        // Publishes whatever cacheCountryList holds once the load has finished.
        regionCodeList.value = regionCodeRepository.cacheCountryList
        loadingState.value = ILoadingStateViewModel.READY
    }

    fun onRegionListLoadError(error: Throwable) {
        etLog.w("[onRegionButtonClick] Load fail: ${error.message}")
        // On failure the picker still gets a one-element list holding the default region.
        regionCodeList.value = arrayListOf(regionCodeRepository.defaultRegionCode)
        loadingState.value = ILoadingStateViewModel.READY
    }

    fun applyRequestedRegionCode(regionCode: RegionCodeBean) {
        setRegionCode(regionCode)
    }

    fun onRequestRegionCodeError(error: Throwable) {
        etLog.w("[requestRegionCode] Load fail: ${error.message}")
    }

    /**
     * Success and error both end in READY, so the loading state is cleared either way.
     */
    fun onVerifyPhoneSuccess(otp: OtpBean) {
        otpResponse.value = otp
        loadingState.value = ILoadingStateViewModel.READY
    }

    fun onVerifyPhoneError(error: Throwable) {
        otpErrorState.value = error
        loadingState.value = ILoadingStateViewModel.READY
    }
    /**
     * The check uses equals, so picking a region equal to the current one does not notify
     * regionCode observers again.
     */
    private fun setRegionCode(code: RegionCodeBean) {
        if (regionCode.value != code) {
            regionCode.value = code
        }
    }

    companion object {
        /** The OTP request made once the member check has answered, as BranchingFunction case 12 hands it on. */
        fun createOtpAfterMemberCheck(viewModel: MemberPhoneInputViewModel, phone: String, regionCodeBean: RegionCodeBean, response: MemberXResponseBean) =
            viewModel.createOtpRequest(phone, regionCodeBean)
    }
}
