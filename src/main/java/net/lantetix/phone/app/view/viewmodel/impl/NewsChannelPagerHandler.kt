package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel
import net.lantetix.phone.common.menus.SubMenuDef

/**
 * caseIndex picks which callback this instance acts as; a branch that reads the value casts it to
 * the type it expects, so a mismatched value throws ClassCastException.
 */
class NewsChannelPagerHandler(private val pagerViewModel: NewsChannelPagerViewModel, private val caseIndex: Int): (Any) -> Unit {
	override fun invoke(value: Any) {
		when(caseIndex) {
			0 -> {
			}
			1 -> {
				value as MemberXTempCodeBean
				pagerViewModel.tempCode.value = value
			}
			2 -> {
				pagerViewModel.isLoading.value = true
			}
			3 -> {
				pagerViewModel.tabList.value = INewsChannelPagerViewModel.TabListState.Error
			}
			4 -> {
				value as MemberXChannelSubscriptionBean
				val showSort: List<Long> = value.sort
				val hiddenSort: List<Long> = value.hidden
				// Only request the mood list when the drama channel is neither sorted nor hidden
				val requestMoodList: Boolean = !(showSort.contains(SubMenuDef.Id.drama) || hiddenSort.contains(SubMenuDef.Id.drama))
				pagerViewModel.requestTabMenuAndMoodList(requestMoodList)
			}
			5 -> {
				// A failed subscription load still requests the tab menu, just without the mood
				// list.
				pagerViewModel.requestTabMenuAndMoodList(false)
			}
			6 -> {
				@Suppress("UNCHECKED_CAST")
				value as List<RealTimeBean>
				pagerViewModel.realTimeList.value = value
			}
			else -> {
				// Every caseIndex outside 0 to 6 ends up here.
				pagerViewModel.realTimeList.value = null
			}
		}
	}
	
}
