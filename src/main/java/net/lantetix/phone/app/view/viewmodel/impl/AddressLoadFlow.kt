/*
 * Pairs each loaded address with member info and reports loading state to the view model while
 * doing so. Nothing runs until the returned flow is collected. Errors in the address flow become
 * an empty address, so a pair can still be formed. Errors in the info flow are not caught here and
 * reach the collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.model.data.responsevo.FrCommon001RespVo
import net.lantetix.phone.app.model.data.responsevo.toAddressItem
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel

internal class AddressLoadFlow(private val viewModel: PetMemberProfileViewModel,
                               private val addressFlow: Flow<AddressItemBean>,
                               private val infoFlow: Flow<PetMemberInfoBean>) {

    /**
     * combine emits only after both flows have emitted at least once, then again whenever either
     * emits a new value.
     */
    fun load(): Flow<Pair<AddressItemBean, PetMemberInfoBean>> {
        return addressFlow
                // fall back to an empty address when loading fails
                .catch {
                    emit(FrCommon001RespVo().toAddressItem())
                }
                .combine(infoFlow) { addrItemBean, memberInfoBean ->
                    Pair(addrItemBean, memberInfoBean)
                }
                .onStart {
                    viewModel.loadingStateLiveData.value = ILoadingStateViewModel.LOADING
                }
                .onCompletion {
                    // onCompletion also runs on failure or cancellation, so READY replaces LOADING
                    // on every exit path.
                    viewModel.loadingStateLiveData.value = ILoadingStateViewModel.READY
                }
    }
}
