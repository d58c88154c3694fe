/*
 * Suspends until the view model's repository has removed its old data.
 */
package net.lantetix.phone.app.view.viewmodel.impl

class EditorsChoiceRemoveOldDataCoroutine(private val editorsChoiceViewModel: EditorsChoiceMediaViewModel) {
	suspend fun remove() {
		editorsChoiceViewModel.repository.removeOldData()
	}
	
}
