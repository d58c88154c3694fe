/*
 * Deletes expired guest read records first, so the count posted afterwards excludes them.
 */
package net.lantetix.phone.app.view.viewmodel.impl

@Suppress("ClassName")
internal suspend fun GuestReadCountRefresher(viewModel: GuestNewsReadViewModel?) {
    viewModel!!.deleteExpiredGuestNewsRead()
    viewModel.readCount.postValue(viewModel.getReadCount())
}
