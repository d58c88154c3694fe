/*
 * Collects the bookmark flow for one bookmark id into a ProgramBookmarkCollector, so invoke
 * suspends for as long as that flow keeps running.
 */
package net.lantetix.phone.app.view.viewmodel.impl

class ProgramBookmarkObserveAction(
    private val viewModel: ProgramInfoViewModel,
    bookmarkId: Long
) {

        private val bookmarkId: Long = bookmarkId

        suspend fun invoke() {
            viewModel.bookmarkRepository.getProgramBookmarkBeanFlow(bookmarkId)
                .collect(ProgramBookmarkCollector(viewModel, 1))
        }
}
