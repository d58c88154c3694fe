/*
 * Starts a full bookmark sync with the server and maps its result through syncFlowMap with this
 * registration bean.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean

private fun MemberXRegisterBean.memberVerifySyncMapper(viewModel: MemberInfoViewModel): Flow<Int> {
    return viewModel.bookmarkRepository.syncAllWithServer().syncFlowMap(this)
}
