/*
 * Pairs a news content state with a comment count state, unchanged and content first; its suspend
 * two-argument shape fits a flow combine transform.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel

internal class NewsContentWithCountCombiner : suspend (
    ICommentPageViewModel.NewsContentState,
    CommentCountState
) -> Pair<ICommentPageViewModel.NewsContentState, CommentCountState> {
    override suspend fun invoke(
        content: ICommentPageViewModel.NewsContentState,
        count: CommentCountState
    ): Pair<ICommentPageViewModel.NewsContentState, CommentCountState> = content to count
}
