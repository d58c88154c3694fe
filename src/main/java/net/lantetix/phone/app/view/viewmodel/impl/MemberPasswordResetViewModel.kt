/*
 * Changes or resets a member's password, then refreshes session data and reports the outcome
 * through LiveData. requestApi builds one Rx chain: getApiByArgs picks the password call from the
 * navigation args, then bindLoginSingle, bindMemberInfoSingle and, when supported,
 * bindMemberTasksSingle are appended in turn. Only a failure of the password call reaches
 * resetError. Any later step that fails still lets the password response through to resetSuccess.
 * loadingState goes to LOADING at the start and back to READY on either outcome, and each new
 * request disposes the one before it.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.fragment.member.PasswordResetFragmentArgs
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.app.view.viewmodel.IMemberPasswordResetViewModel
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MemberPasswordResetViewModel(
    private val args: PasswordResetFragmentArgs
) : ViewModel(), IMemberPasswordResetViewModel {

    // region 屬性
    @JvmField
    internal val logTag = "MemberPasswordResetViewModel"
    /**
     * Injected lazily by Koin with logTag as a parameter, so the first use resolves it.
     */
    private val apiModel by inject<IMemberXApiModel> { parametersOf(logTag) }
    val memberXRepository by inject<IMemberXRepository> { parametersOf(logTag) }
    val pointTaskRepository by inject<IPointTaskRepository>()
    /**
     * Holds the current request chain; it is replaced on each requestApi call and disposed in
     * onCleared.
     */
    private var resetPasswordDisposable: Disposable? = null
    override val loadingState = MutableLiveData<Int>()
    override val resetSuccess = SingleLiveData<MemberXResponseBean>()
    override val resetError = SingleLiveData<Throwable>()
    // endregion

    // region 初始化
    init {
        // Starts at IDLE so observers get a value before the first request.
        loadingState.value = ILoadingStateViewModel.IDLE
    }
    // endregion

    // region 自訂方法
    // Follow-up calls never fail the chain; on error the original response is passed on.
    internal fun bindLoginSingle(
        source: Single<MemberXResponseBean>,
        password: String
    ): Single<MemberXResponseBean> {
        // The flatMap runs only after the password call succeeds. It logs in with the new password
        // and the phone identity from args, then discards the login result.
        return source
            .flatMap { data ->
                memberXRepository.login(
                    args.countryCallingCode,
                    args.countryCode,
                    args.phoneNumber,
                    password
                )
                    .doOnSuccess { }
                    .doOnError { }
                    .map { data }
                    .onErrorReturn { data }
            }
    }

    /**
     * Same pattern as login: the member info fetch runs only after the previous step emits, and
     * its result is dropped.
     */
    private fun bindMemberInfoSingle(source: Single<MemberXResponseBean>): Single<MemberXResponseBean> {
        return source
            .flatMap { data ->
                memberXRepository.memberInfo
                    .doOnSuccess { }
                    .doOnError { }
                    .map { data }
                    .onErrorReturn { data }
            }
    }

    private fun bindMemberTasksSingle(source: Single<MemberXResponseBean>): Single<MemberXResponseBean> {
        // The feature check runs when the chain is built. When it is false, source is returned
        // unchanged and no task fetch happens.
        var bindNextSingle = source
        if (EtAppController.isEtTaskSupported()) {
            bindNextSingle = bindNextSingle
                .flatMap { data ->
                    pointTaskRepository.memberTasks
                        .doOnSuccess { }
                        .doOnError { }
                        .map { data }
                        .onErrorReturn { data }
                }
        }
        return bindNextSingle
    }

    private fun getApiByArgs(
        password: String,
        passwordCheck: String
    ): Single<MemberXResponseBean> {
        // A safe cast, so any other entry type gives null.
        val memberEntry = args.memberEntry as? MemberEntry.PasswordResetPage

        // PasswordResetPage with requestForgetPassword = true uses forgetPasswordPhoneVerified. A
        // false value, a null entry or another entry type uses changePassword.
        return if (memberEntry?.requestForgetPassword == true) {
            apiModel.forgetPasswordPhoneVerified(
                args.countryCallingCode,
                args.countryCode,
                args.phoneNumber,
                password,
                passwordCheck,
                args.otpVerifyCode
            )
        } else {
            apiModel.changePassword(
                args.countryCallingCode,
                args.countryCode,
                args.phoneNumber,
                password,
                passwordCheck,
                args.otpVerifyCode
            )
        }
    }
    // endregion

    // region ViewModel方法
    override fun onCleared() {
        super.onCleared()
        // Disposing stops a pending chain from writing LiveData after the ViewModel is cleared.
        resetPasswordDisposable?.dispose()
    }
    // endregion

    // region ViewModel方法
    override fun requestApi(password: String, passwordCheck: String) {
        // Setting LiveData.value directly means requestApi must be called on the main thread.
        loadingState.value = ILoadingStateViewModel.LOADING
        // Cancels any earlier request so two results cannot race into resetSuccess or resetError.
        resetPasswordDisposable?.dispose()
        val getApiSingle = getApiByArgs(password, passwordCheck)
        val bindLoginSingle = bindLoginSingle(getApiSingle, password)
        // From here on the task step's flatMap lambda is called on the main thread.
        val bindMemberInfoSingle = bindMemberInfoSingle(bindLoginSingle)
            .observeOn(AndroidSchedulers.mainThread())
        val bindMemberTasksSingle = bindMemberTasksSingle(bindMemberInfoSingle)
        // subscribeOn(io) starts the password call off the main thread. The final observeOn
        // delivers both callbacks on the main thread, where READY is set before the result is
        // published.
        resetPasswordDisposable = bindMemberTasksSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { data ->
                    loadingState.value = ILoadingStateViewModel.READY
                    resetSuccess.value = data
                },
                onError = { error ->
                    loadingState.value = ILoadingStateViewModel.READY
                    resetError.value = error
                }
            )
    }
    // endregion
}
