/*
 * Loads member center shortcut buttons from the repository: upstream errors go to one error
 * handler, completion goes to a second handler, and emitted values are collected by a benefit
 * store collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

class MemberCenterShortcutLoader(private val viewModel: MemberCenterViewModel) {
    suspend fun load() {
        val flows = viewModel.memberCenterRepo.shortcutButtons
            .catch(
                MemberCenterErrorHandler(
                    viewModel,
                    5
                )
            )
            .onCompletion { MemberCenterErrorHandler2(viewModel, 3)(this, it) }

        flows.collect(
            BenefitStoreCollector(
                viewModel,
                2
            )
        )
    }
}
