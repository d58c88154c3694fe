/*
 * Forwards a bookmark error to the view model with a result bundle built from programId and
 * contentId. caseIndex 0 passes 4113 and any other index passes 4114.
 */
package net.lantetix.phone.app.view.viewmodel.impl

class LiveContentBookmarkErrorHandler(private val liveContentViewModel: LiveContentListViewModel, private val programId: Long, private val contentId: Long, private val caseIndex: Int) {
	fun handle(error: Throwable) {
		when(caseIndex) {
			0 -> {
				liveContentViewModel.handleProgramBookmarkError(error, liveContentViewModel.createProgramReturnResultBundle(programId, contentId), 4113)
			}
			else -> {
				liveContentViewModel.handleProgramBookmarkError(error, liveContentViewModel.createProgramReturnResultBundle(programId, contentId), 4114)
			}
		}
	}
	
}
