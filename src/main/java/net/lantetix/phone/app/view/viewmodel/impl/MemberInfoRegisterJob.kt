/*
 * Registers a member from the view model's args, the given account and password, and the optional
 * birthday and sex. Login, member info and member tasks are then bound onto the returned RxJava
 * Single. The chain becomes a Flow that may add a verify sync step and is collected upstream on
 * the IO dispatcher. Errors go to ViewModelErrorHandler, and each success calls
 * handleRegisterSuccess.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import app.view.errorhandling.ViewModelErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asFlow

class MemberInfoRegisterJob(
    private val viewModel: MemberInfoViewModel,
    private val account: String,
    private val password: String
) {
    suspend operator fun invoke() {
        // Unset birthday parts are passed as null rather than as strings.
        viewModel.let { vm ->
            vm.memberXApiModel.register(
                countryCallingCode = vm.args.countryCallingCode,
                countryCode = vm.args.countryCode,
                phone = vm.args.phoneNumber,
                account = account,
                password = password,
                otpVerifyCode = vm.args.otpVerifyCode,
                birthdayYear = vm.birthdayYear?.toString(),
                birthdayMonth = vm.birthdayMonth?.toString(),
                birthdayDay = vm.birthdayDay?.toString(),
                sex = vm.sex
            )
                .let { vm.bindLoginSingle(it, account) }
                .let { vm.bindMemberInfoSingle(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .let { vm.bindMemberTasksSingle(it) }
                .toObservable()
                .asFlow()
                .let {
                    // Login is checked once while the chain is built, before bindLoginSingle has
                    // run, so the sync step is added only if the user was already logged in.
                    if (vm.memberXService.isLogin()) {
                        // flatMapConcat runs the sync flow after each emitted item, one item at a
                        // time.
                        it.flatMapConcat(MemberVerifySyncMapper(viewModel = vm))
                    } else {
                        it
                    }
                }
                .flowOn(Dispatchers.IO)
                .catch(ViewModelErrorHandler(viewModel = vm))
                .collect { vm.handleRegisterSuccess() }
        }
    }
}
