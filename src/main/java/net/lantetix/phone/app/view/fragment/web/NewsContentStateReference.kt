/*
 * Routes a state to a NewsContentFragment handler: caseIndex 0 means comment count, 1 means footer
 * mood, any other value means the mood row list.
 */
package net.lantetix.phone.app.view.fragment.web

import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.FooterMoodState

class NewsContentStateReference(private val newsFragment: NewsContentFragment, private val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        when (caseIndex) {
            0 -> {newsFragment.handleCommentFooterState(state as CommentCountState)}
            1 -> {newsFragment.handleMoodFooterState(state as FooterMoodState)}
            else -> {
                // The element type is unchecked, so a wrongly typed list fails only when its items
                // are used.
                @Suppress("UNCHECKED_CAST")
                newsFragment.handleMoodRowList(state as List<MoodItemRow>)
            }
        }
    }
}
