package net.lantetix.phone.app.view.viewmodel.impl

import app.datastore.FbCommentTokenFlowBuilder
import app.functions.ErrorHandlerFunction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow
import net.lantetix.phone.kotlin.extension.async

class InviteCodeSubmitter(private val viewModel: InviteCodeViewModel, private val inviteCode: String) {
    suspend operator fun invoke() {
        val setInviteFlow = viewModel.memberXRepository.setInviteCode(inviteCode)
        // Member info errors become values through the handler, so this flow does not fail on
        // them.
        val memberFlow = viewModel.memberXRepository
            .memberInfo.async()
            .onErrorReturn(ErrorHandlerFunction(viewModel, 2))
            .toObservable().asFlow()

        // flatMapConcat starts memberFlow only after setInviteCode emits; onCompletion runs on
        // success or failure.
        setInviteFlow.flatMapConcat { InviteCodeFlatMapper(memberFlow)(it) }
            .onStart { InviteCodeStartHandler(viewModel)(this) }
            .onCompletion { FbCommentTokenFlowBuilder(6, viewModel)(this, it) }
            .catch { InviteCodeErrorHandler(viewModel)(this, it) }
            .collect(InviteCodeResultCollector(viewModel))
    }
}
