/*
 * Submits an invite code and then reloads member info, with loading shown for the whole chain;
 * results go to InviteCodeResultCollector and errors go to InviteCodeErrorHandler.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import app.functions.ErrorHandlerFunction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.kotlin.extension.async

class InviteCodeSubmitter(private val viewModel: InviteCodeViewModel, private val inviteCode: String) {
    suspend operator fun invoke() {
        val setInviteFlow = viewModel.memberXRepository.setInviteCode(inviteCode)
        // The RxJava member-info call becomes a flow, and its errors are turned into a value by
        // ErrorHandlerFunction, which is cast to MemberXInfoBean.
        val memberFlow = viewModel.memberXRepository
            .memberInfo.async()
            .onErrorReturn { ErrorHandlerFunction(viewModel, 2).apply(it) as MemberXInfoBean }
            .toObservable().asFlow()

        // flatMapConcat starts member info only after an invite-code emission; onCompletion sits
        // before catch, so loading is cleared before the error handler runs.
        setInviteFlow.flatMapConcat { memberFlow }
            .onStart { viewModel.loadingState.value = true }
            .onCompletion { viewModel.loadingState.value = false }
            .catch { InviteCodeErrorHandler(viewModel)(this, it) }
            .collect(InviteCodeResultCollector(viewModel))
    }
}
