/*
 * Loads member info over Rx and reports the outcome to the login view model.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.phone.kotlin.extension.async

internal class MemberInfoLoader(
    private val viewModel: MemberLoginViewModel
) {
    suspend operator fun invoke() {
        // Success uses result code 12 and errors code 11; doFinally runs action 1 either way.
        viewModel.memberXRepository.memberInfo
            .async()
            .doFinally { MemberLoginActionRunner(viewModel, 1).run() }
            .subscribeBy(
                onSuccess = { MemberLoginResultHandler(viewModel, 12).invoke(it) },
                onError = { MemberLoginResultHandler(viewModel, 11).invoke(it) }
            )
    }
}
