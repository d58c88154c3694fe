/*
 * Drives the member registration page. A button click starts a coroutine that registers through
 * the API model, using the fragment arguments and the entered sex and birthday. It then chains
 * login, member-info loading and, when supported, member-task loading into one Rx Single and
 * awaits it. The loading state goes to LOADING and back to IDLE, and the register result or the
 * caught exception is published as one-shot live data. The login, info and task steps log their
 * own errors and pass the register bean on, so their failures never reach the error state.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.fragment.member.MemberInfoFragmentArgs
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.app.view.viewmodel.IMemberInfoViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * A viewModel implement for member info page.
 *
 */
class MemberInfoViewModel(internal val args: MemberInfoFragmentArgs) : ViewModel(), IMemberInfoViewModel {
    /**
     * Also passed as the Koin parameter when injecting the MemberX repository, API model and
     * bookmark repository.
     */
    @JvmField
    internal val logTag = "MemberInfoViewModel"
    private val memberXService: IEtMemberX by inject()
    val memberXRepository: IMemberXRepository by inject { parametersOf(logTag) }
    private val memberXApiModel: IMemberXApiModel by inject { parametersOf(logTag) }
    private val bookmarkRepository: IBookmarkRepository by inject { parametersOf(logTag) }
    val pointTaskRepository: IPointTaskRepository by inject()

    override val loadingState: MutableLiveData<Int> = MutableLiveData()

    override val registerSuccess: SingleLiveData<MemberXRegisterBean> = SingleLiveData()
    override val registerErrorState: SingleLiveData<Throwable> = SingleLiveData()

    /**
     * These four are read only when the button is clicked, so they must be set before it. Null
     * stays null in the register call, and each birthday part is sent as text, e.g. 1990 becomes
     * "1990".
     */
    override var sex: String? = null
    override var birthdayYear: Int? = null
    override var birthdayMonth: Int? = null
    override var birthdayDay: Int? = null

    init {
        // Starts idle, so the page shows no loading until a click.
        loadingState.value = ILoadingStateViewModel.IDLE
    }

    override fun onVerifyButtonClick(password: String, passwordCheck: String) {
        viewModelScope.launch {
            with(args) {
                // Register with the phone number and password, log in, then load the member info and tasks
                registerErrorState.value = null
                // The previous error is cleared before loading starts, so an earlier failure does
                // not stay published during the new request.
                loadingState.value = ILoadingStateViewModel.LOADING

                try {
                    // await suspends the coroutine until the chain emits. The emitted value is
                    // always the register bean, because each later step maps its own result back
                    // to it.
                    registerSuccess.value = memberXApiModel
                            .register(
                                    countryCallingCode = countryCallingCode,
                                    countryCode = countryCode,
                                    phone = phoneNumber,
                                    password = password,
                                    passwordCheck = passwordCheck,
                                    code = otpVerifyCode,
                                    year = birthdayYear?.toString(),
                                    month = birthdayMonth?.toString(),
                                    day = birthdayDay?.toString(),
                                    sex = sex
                            )
                            .bindLoginSingle(password)
                            .bindMemberInfoSingle()
                            // The task step reads the task repository on the main thread, as the
                            // password reset does.
                            .observeOn(AndroidSchedulers.mainThread())
                            .bindMemberTasksSingle()
                            .await()
                } catch (e: Exception) {
                    // Only Exception is caught. Errors from register, or any failure still
                    // unhandled when awaited, end up here.
                    registerErrorState.value = e
                }

                // Reached after success and after a caught failure alike, so the page leaves the
                // loading state either way.
                loadingState.value = ILoadingStateViewModel.IDLE
            }
        }
    }

    /**
     * Runs only after register succeeds, logging in with the same phone fields and the entered
     * password. The login result is dropped. A login error is logged and replaced by the register
     * bean, so registration still counts as a success.
     */
    internal fun Single<MemberXRegisterBean>.bindLoginSingle(password: String): Single<MemberXRegisterBean> = flatMap { registerBean ->
        memberXRepository
                .login(
                        args.countryCallingCode,
                        args.countryCode,
                        args.phoneNumber,
                        password
                )

                .doOnSuccess { Log.i(logTag, "[bindLoginSingle] success") }
                .doOnError { Log.e(logTag, "[bindLoginSingle] error: ${it.message}") }
                .map { registerBean }
                .onErrorReturn { registerBean }
    }

    /**
     * Same pattern for member info: its value is dropped, and an error is logged and turned back
     * into the bean.
     */
    private fun Single<MemberXRegisterBean>.bindMemberInfoSingle(): Single<MemberXRegisterBean> = flatMap { bean ->
        memberXRepository
                .memberInfo
                .doOnSuccess { Log.i(logTag, "[bindMemberInfoSingle] success") }
                .doOnError { d -> Log.e(logTag, "[bindMemberInfoSingle] error: ${d.message}") }
                .map { bean }
                .onErrorReturn { bean }
    }

    /**
     * When task support is off, the receiver is returned unchanged, so no task request is made and
     * the chain ends after member info.
     */
    private fun Single<MemberXRegisterBean>.bindMemberTasksSingle(): Single<MemberXRegisterBean> {
        return if (EtAppController.isEtTaskSupported()) {
            flatMap { bean ->
                pointTaskRepository
                        .memberTasks
                        .doOnSuccess { s -> Log.i(logTag, "[bindMemberTasksSingle] success: $s") }
                        .doOnError { e -> Log.e(logTag, "[bindMemberTasksSingle] error: ${e.message}") }
                        .map { bean }
                        .onErrorReturn { bean }
            }
        } else {
            this
        }
    }
}
