package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean

class VideoContentBookmarkCallback(private val videoContentViewModel: VideoContentListViewModel, private val favoriteKey: Long, private val caseIndex: Int): (Any) -> Unit {
	override fun invoke(p1: Any) {
		when(caseIndex) {
			0 -> {
				p1 as Throwable
				// A failure still stores the key, mapped to null, so the entry exists without a
				// favorite id.
				videoContentViewModel.bookmarkFavoriteIds.put(favoriteKey, null)
			}
			else -> {
				p1 as MemberXBookmarkVideoBean
				videoContentViewModel.bookmarkFavoriteIds.put(favoriteKey, p1.favoriteId)
			}
		}
	}
	
}
