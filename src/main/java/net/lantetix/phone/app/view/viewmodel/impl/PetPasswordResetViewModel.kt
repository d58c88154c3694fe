/*
 * Runs a phone password reset, or a registration when the entry arguments ask for one, as a single
 * flow that ends by logging in with the new password. resetPassword picks the flow and wraps it
 * with setupForLoading and catchMemberApiError. It then collects the flow in viewModelScope.
 * Failures go to resetFailed through ResetErrorHandler, and the emitted member data goes to
 * resetSuccess and toast through ResetSuccessCollector. Every API and login call passes the same
 * fixed "886" and "TW" pair.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.view.fragment.pet.PetPasswordResetFragment.EntryArgs
import net.lantetix.phone.app.view.viewmodel.IPetPasswordResetViewModel
import net.lantetix.phone.kotlin.extension.catchMemberApiError
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetPasswordResetViewModel : ViewModel(), IPetPasswordResetViewModel,
    KoinComponent {

    private val logTag = PetPasswordResetViewModel::class.simpleName

    /**
     * Koin resolves both dependencies lazily on first use, and each gets logTag as its parameter.
     */
    private val apiModel by inject<IPetMemberApiModel> { parametersOf(logTag) }
    private val repository by inject<IPetMemberRepository> { parametersOf(logTag) }

    /**
     * 使否在loading狀態
     */
    override val isLoading = MutableLiveData<Boolean>()

    /**
     * 重設的會員資料
     */
    override val resetSuccess = SingleLiveData<MemberXResponseBean>()

    /**
     * 重設密碼或註冊發生錯誤的資訊
     */
    override val resetFailed = SingleLiveData<Throwable>()

    /**
     * 畫面上需要彈出的文字訊息
     */
    override val toast = SingleLiveData<String>()

    /**
     * @see IPetPasswordResetViewModel.resetPassword
     */
    override fun resetPassword(entryArgs: EntryArgs, password: String, passwordCheck: String) {
        viewModelScope.launch {
            // isForRegistration picks registration; otherwise the reset path runs. Either way the
            // flow emits only after the follow-up login emits.
            val resetFlow = if (entryArgs.isForRegistration) {
                getRegisterFlow(entryArgs, password, passwordCheck)
            } else {
                getResetPasswordFlow(entryArgs, password, passwordCheck)
            }.setupForLoading().catchMemberApiError(ResetErrorHandler())

            // The flows are cold, so no request is sent until this collect runs. The collection is
            // cancelled if viewModelScope is cleared.
            resetFlow.collect(ResetSuccessCollector())
        }
    }

    /**
     * 註冊帳號用的Flow
     */
    private fun getRegisterFlow(
        args: EntryArgs,
        password: String,
        passwordCheck: String
    ): Flow<MemberXResponseBean> {
        val displayName = args.name
        val identity = args.idNumber
        // Name and ID number are required only for registration. A missing value does not throw
        // here; the returned flow throws IllegalArgumentException when collected, inside the chain
        // that catchMemberApiError wraps.
        return if (displayName.isNullOrEmpty() || identity.isNullOrEmpty()) {
            EtLog.e(logTag, "[getRegisterFlow] The parameters should not be null or empty")
            flow { throw IllegalArgumentException("The parameters should not be null or empty") }
        } else {
            // The login runs only after registration emits, and only on its resp. If the login
            // fails, resetSuccess is never set.
            apiModel.register(
                "886",
                "TW",
                args.phone,
                password,
                passwordCheck,
                args.verificationCode,
                displayName,
                identity,
                args.storeNumber
            ).map { it.resp }.flatMapConcat { login(args.phone, password, it) }
        }
    }

    /**
     * 重設密碼用的Flow
     */
    private fun getResetPasswordFlow(
        args: EntryArgs,
        password: String,
        passwordCheck: String
    ): Flow<MemberXResponseBean> {
        // Unlike registration, the whole reset response is passed on, not its resp field.
        return apiModel.forgetPasswordPhoneVerified(
            "886",
            "TW",
            args.phone,
            password,
            passwordCheck,
            args.verificationCode
        ).flatMapConcat { login(args.phone, password, it) }
    }

    /**
     * Logs in with the new password, then re-emits the given response.
     */
    private fun login(
        account: String,
        password: String,
        value: MemberXResponseBean
    ): Flow<MemberXResponseBean> {
        // Each login emission is replaced by value, so collectors see the register or reset
        // response rather than the login result. If login emits twice, value is emitted twice.
        return repository.login(
            account,
            password,
            "886",
            "TW"
        ).map { value }
    }

    /**
     * Passed to catchMemberApiError; it posts each caught Throwable to resetFailed.
     */
    private inner class ResetErrorHandler : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            resetFailed.value = t
        }
    }

    /**
     * resetSuccess is set before toast, and the response's msg becomes the toast text. Setting
     * value needs the main thread, which viewModelScope's default dispatcher gives this collector.
     */
    private inner class ResetSuccessCollector : FlowCollector<MemberXResponseBean> {
        override suspend fun emit(value: MemberXResponseBean) {
            resetSuccess.value = value
            toast.value = value.msg
        }
    }
}
