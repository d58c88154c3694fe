/*
 * Coroutine body that collects the repository's benefit store section flow into the member center
 * view model, sending errors to one handler variant and completion to another.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

class BenefitStoreSectionLoader(
    private val model: MemberCenterViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // catch sits upstream of onCompletion, so an upstream error handled by variant 0 reaches
        // the completion handler as a normal completion, unless that handler rethrows.
        model.memberCenterRepo.benefitStoreSection
            .catch(BenefitStoreSectionFlowHandler(model, 0))
            .onCompletion(BenefitStoreSectionFlowHandler(model, 1))
            .collect(BenefitStoreSectionCollector(model, 0))
    }
}
