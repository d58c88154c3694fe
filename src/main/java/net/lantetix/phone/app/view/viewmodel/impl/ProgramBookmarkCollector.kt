/*
 * Applies a bookmark request's result to the program info view model. emit sends kinds 0 and 1 to
 * onBookmarkChanged, which splits them again. Any other kind ignores the value and clears the
 * bookmark with a cancellation message.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramBean
import net.lantetix.phone.app.model.data.bean.toFollowingProgramInfo
import net.lantetix.phone.app.view.viewmodel.IProgramInfoViewModel

// kind selects the handling: 0 = bookmarked, 1 = bookmark state loaded, other = bookmark removed
class ProgramBookmarkCollector(
    private val viewModel: ProgramInfoViewModel,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0,
            1 -> onBookmarkChanged(value as MemberXBookmarkProgramBean?)
            else -> viewModel.setBookmark(
                followingProgramInfoBean = null,
                message = R.string.cancelled_subscription
            )
        }
    }

    private fun onBookmarkChanged(bean: MemberXBookmarkProgramBean?) {
        when (kind) {
            // Kind 0 needs a non-null bean, because the !! throws a NullPointerException on null.
            0 -> viewModel.setBookmark(
                followingProgramInfoBean = bean!!.toFollowingProgramInfo(),
                message = R.string.subscription
            )
            else -> viewModel.apply {
                followingProgram = bean?.toFollowingProgramInfo()
                // Kind 1 accepts null: with no bean there is no followed program, so the state
                // becomes UnBookmark.
                bookmarkState.value = when (followingProgram) {
                    null -> IProgramInfoViewModel.BookmarkState.UnBookmark(null)
                    else -> IProgramInfoViewModel.BookmarkState.Bookmark(null)
                }
            }
        }
    }
}
