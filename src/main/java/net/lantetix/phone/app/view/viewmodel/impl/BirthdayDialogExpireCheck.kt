/*
 * Reads the stored birthday-dialog expiry timestamp as a flow and passes each value, along with
 * the member info, to a banner-state collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import collectors.BannerStateCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean

internal class BirthdayDialogExpireCheck (
    private val viewModel: MemberCenterViewModel,
    private val memberInfo: MemberXInfoBean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.birthdayDialogPrefRepository.dialogExpireDateTimestamp.readFlow()
            .catch(MemberCenterErrorHandler(viewModel, 0))
            .collect(BannerStateCollector(7, memberInfo, viewModel))
    }
}
