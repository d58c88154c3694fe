/*
 * Drives a phone verification screen. On creation it either requests a one-time code, signals that
 * the request interval was too short, or shows a code already passed in through the navigation
 * args. requestOtp and verifyOtp each run an Rx Single on the io scheduler and deliver the result
 * on the main thread. They report through LiveData fields: loadingState turns LOADING when a call
 * starts and READY when it ends, otpResponse carries the first or resent code, and failures from
 * both flows go to otpErrorState. Each flow keeps its own Disposable, which is disposed before a
 * new call of that flow and in onCleared. For login entries, a verified code is followed by an
 * old-member phone check and a member-info refresh.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.api.IOtpApiModel
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.view.fragment.member.PhoneVerificationFragmentArgs
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.app.view.viewmodel.IPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.OtpResponse
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * [IPhoneVerificationViewModel] implementation for phone number verification of member-related API calls.
 */
class MemberPhoneVerificationViewModel(
    private val args: PhoneVerificationFragmentArgs
) : ViewModel(), IPhoneVerificationViewModel, KoinComponent {

    /**
     * Passed as the Koin parameter to each API model and repository below.
     */
    @JvmField
    internal val logTag = "MemberPhoneVerificationViewModel"

    private val memberX: IEtMemberX by inject()
    private val memberModel: IMemberXApiModel by inject { parametersOf(logTag) }
    private val memberXRepository: IMemberXRepository by inject { parametersOf(logTag) }
    private val otpApiModel: IOtpApiModel by inject { parametersOf(logTag) }

    /**
     * Stays IDLE until the first call, then cycles between LOADING and READY for every request or
     * verify.
     */
    override val loadingState: MutableLiveData<Int> = MutableLiveData()
    override val otpResponse: MutableLiveData<OtpResponse> = MutableLiveData()
    override val verifySuccess: SingleLiveData<MemberXResponseBean> = SingleLiveData()
    override val otpErrorState: SingleLiveData<Throwable> = SingleLiveData()
    override val otpIntervalTooShortResponse: SingleCallLiveData = SingleCallLiveData()

    /**
     * Kept so a repeated call can cancel the previous subscription of the same flow, and so
     * onCleared can release both.
     */
    private var requestOtpDisposable: Disposable? = null
    private var verifyDisposable: Disposable? = null

    init {
        loadingState.value = ILoadingStateViewModel.IDLE

        val otpBean = args.otpBean
        // Password reset always fetches a fresh code. Otherwise a null otpBean in the args raises
        // the too-short-interval signal, and a non-null one is shown as the first response without
        // a network call.
        when {
            args.isFromPasswordReset -> requestOtp(false)
            otpBean == null -> otpIntervalTooShortResponse.call()
            else -> handleOtp(false, otpBean)
        }
    }

    override fun onCleared() {
        super.onCleared()

        requestOtpDisposable?.dispose()
        verifyDisposable?.dispose()
    }

    override fun requestOtp(forResend: Boolean) {
        // Cleared first so observers do not keep showing the previous code while the new request
        // is in flight.
        otpResponse.value = null
        loadingState.value = ILoadingStateViewModel.LOADING

        // After this, a late response from the earlier request can no longer overwrite the new
        // one.
        requestOtpDisposable?.dispose()

        // A null entry, or one that is not a PhoneVerificationPage, falls back to the
        // change/forget password request.
        val forRegister = (args.memberEntry as? MemberEntry.PhoneVerificationPage)?.requestOtpForRegister ?: false
        // The member's userId is sent as the token argument of the request.
        val memberXToken = memberX.member.userId
        (
            if (forRegister) {
                otpApiModel.requestOtpForRegisterAndLogin(
                    args.countryCallingCode,
                    args.countryCode,
                    args.phoneNumber,
                    memberXToken
                )
            } else {
                otpApiModel.requestOtpForChangePasswordAndForgetPassword(
                    args.countryCallingCode,
                    args.countryCode,
                    args.phoneNumber,
                    memberXToken
                )
            }
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { onRequestOtpSuccess(forResend, it) },
                onError = { onRequestOtpError(it) }
            )
            .also {
                requestOtpDisposable = it
            }
    }

    override fun verifyOtp(code: String) {
        loadingState.value = ILoadingStateViewModel.LOADING

        verifyDisposable?.dispose()

        val memberXToken = memberX.member.userId
        // When the entry is not a login entry, the resp field of this call's result is what
        // reaches onVerifySuccess.
        otpApiModel.verifyOtp(
            args.countryCallingCode,
            args.countryCode,
            args.phoneNumber,
            code,
            memberXToken
        )
            .map { it.resp }
            .run {
                val memberEntry = args.memberEntry as? MemberEntry.PhoneVerificationPage
                // Comparing with true treats both a null entry and isLogin false as the plain
                // path.
                if (memberEntry?.isLogin == true) {
                    // For an old member completing data (isLogin), the OTP verify result is discarded and the
                    // old-member phone check's response is emitted instead; a failure at any step
                    // goes to onVerifyOtpError.
                    this.flatMap { verifyOldMemberPhone(code) }
                        .flatMap { mergeMemberInfo(it) }
                } else {
                    this
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { onVerifySuccess(it) },
                onError = { onVerifyOtpError(it) }
            )
            .also {
                verifyDisposable = it
            }
    }

    /**
     * Called on the main thread, so setting both LiveData values directly is allowed.
     */
    internal fun onRequestOtpSuccess(forResend: Boolean, response: OtpBean) {
        handleOtp(forResend, response)
        loadingState.value = ILoadingStateViewModel.READY
    }

    /**
     * forResend selects ResendResponse over FirstResponse; init always passes false.
     */
    private fun handleOtp(forResend: Boolean, otpBean: OtpBean) {
        otpResponse.value = if (forResend) {
            OtpResponse.ResendResponse(otpBean)
        } else {
            OtpResponse.FirstResponse(otpBean)
        }
    }

    /**
     * otpResponse stays null here, as requestOtp already cleared it.
     */
    fun onRequestOtpError(error: Throwable) {
        otpErrorState.value = error
        loadingState.value = ILoadingStateViewModel.READY
    }

    fun onVerifySuccess(memberXResponseBean: MemberXResponseBean) {
        verifySuccess.value = memberXResponseBean
        loadingState.value = ILoadingStateViewModel.READY
    }

    /**
     * Sends the same phone args as the OTP request, plus the code the user entered.
     */
    internal fun verifyOldMemberPhone(
        otpCode: String
    ): Single<MemberXResponseBean> {
        return memberModel.verifyPhoneForOldMember(
            args.countryCallingCode,
            args.countryCode,
            args.phoneNumber,
            otpCode
        )
    }

    // Refreshes the member info, then passes on the old member's response
    fun mergeMemberInfo(memberXResponseBean: MemberXResponseBean): Single<MemberXResponseBean> {
        // The refreshed info is discarded and only its success matters; if it fails, the whole
        // verify chain fails.
        return memberXRepository.memberInfo.map { memberXResponseBean }
    }

    /**
     * Shares otpErrorState with request errors, so the field alone does not show which flow
     * failed.
     */
    fun onVerifyOtpError(error: Throwable) {
        otpErrorState.value = error
        loadingState.value = ILoadingStateViewModel.READY
    }
}
