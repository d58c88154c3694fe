/*
 * Collects values into CEventChannelViewModel state. caseIndex 0 stores the value as the channel
 * bean. Any other index treats it as a sub-channel list, clears the loading flag, stores the list
 * and calls subChannelListHit.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean

class CEventChannelCollector(private val cEventChannelViewModel: CEventChannelViewModel, private val caseIndex: Int): FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		when(caseIndex) {
			0 -> {
				cEventChannelViewModel.channelBean.value = value as CEventChannelBean
			}
			else -> {
				// The cast checks only that value is a List. Element types are checked when
				// elements are read.
				@Suppress("UNCHECKED_CAST")
				val list = value as List<VideoChannelViewBean>
				cEventChannelViewModel.subChannelLoading.value = false
				cEventChannelViewModel.subChannelList.value = list
				cEventChannelViewModel.subChannelListHit.call()
			}
		}
	}
}
