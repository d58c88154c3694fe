/*
 * Records favoriteKey in bookmarkFavoriteIds. caseIndex 0 maps it to null, and other indexes map
 * it to the received bean's favoriteId.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean

class VideoContentBookmarkCallback(private val videoContentViewModel: VideoContentListViewModel, private val favoriteKey: Long, private val caseIndex: Int): (Any) -> Unit {
	override fun invoke(value: Any) {
		when(caseIndex) {
			0 -> {
				videoContentViewModel.bookmarkFavoriteIds.put(favoriteKey, null)
			}
			else -> {
				// A value of any other type throws ClassCastException before the map changes.
				value as MemberXBookmarkVideoBean
				videoContentViewModel.bookmarkFavoriteIds.put(favoriteKey, value.favoriteId)
			}
		}
	}
	
}
