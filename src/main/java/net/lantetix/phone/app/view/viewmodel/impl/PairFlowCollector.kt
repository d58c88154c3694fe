/*
 * Consumes paired district and member info from a flow, stores both on the view model, then starts
 * the task-state check and refreshes the UI.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean

internal class PairFlowCollector(private val model: PetMemberProfileViewModel) : FlowCollector<Pair<AddressItemBean, PetMemberInfoBean>> {
    override suspend fun emit(value: Pair<AddressItemBean, PetMemberInfoBean>) {
        model.districtInfo.value = value.first
        model.memberInfo.value = value.second

        // These run only after both values are stored, so anything they read from districtInfo or
        // memberInfo is already current.
        model.checkTaskState.call()
        model.refreshUI()
    }

}
