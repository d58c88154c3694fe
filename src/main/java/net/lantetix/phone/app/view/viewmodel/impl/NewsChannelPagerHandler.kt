package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.RealTimeBean
import io.reactivex.disposables.Disposable
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel
import net.lantetix.phone.common.menus.SubMenuDef

/**
 * caseIndex picks which callback this instance acts as; each branch casts p1 to the type it
 * expects, so a mismatched value throws ClassCastException.
 */
class NewsChannelPagerHandler(private val pagerViewModel: NewsChannelPagerViewModel, private val caseIndex: Int): (Any) -> Unit {
	override fun invoke(p1: Any) {
		when(caseIndex) {
			0 -> {
				p1 as Throwable
			}
			1 -> {
				p1 as MemberXTempCodeBean
				pagerViewModel.tempCode.value = p1
			}
			2 -> {
				p1 as Disposable
				
				pagerViewModel.isLoading.value = true
			}
			3 -> {
				val it = p1 as Throwable
				pagerViewModel.tabList.value = INewsChannelPagerViewModel.TabListState.Error
			}
			4 -> {
				p1 as MemberXChannelSubscriptionBean
				val showSort: List<Long> = p1.sort
				val hiddenSort: List<Long> = p1.hidden
				// Only request the mood list when the drama channel is neither sorted nor hidden
				val requestMoodList: Boolean = !(showSort.contains(SubMenuDef.Id.drama) || hiddenSort.contains(SubMenuDef.Id.drama))
				pagerViewModel.requestTabMenuAndMoodList(requestMoodList)
			}
			5 -> {
				val it = p1 as Throwable
				
				// A failed subscription load still requests the tab menu, just without the mood
				// list.
				pagerViewModel.requestTabMenuAndMoodList(false)
			}
			6 -> {
				@Suppress("UNCHECKED_CAST")
				p1 as List<RealTimeBean>
				pagerViewModel.realTimeList.value = p1
			}
			else -> {
				// Every caseIndex outside 0 to 6 ends up here.
				val it = p1 as Throwable
				pagerViewModel.realTimeList.value = null
			}
		}
	}
	
}
