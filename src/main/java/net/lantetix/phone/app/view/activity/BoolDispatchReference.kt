/*
 * Routes a callback value to one fixed method on the receiver, chosen by the integer kind given at
 * construction. invoke casts the receiver and the argument to the types that kind expects. Boolean
 * kinds go through dispatchBoolean, which switches on the same kind again. A receiver or argument
 * of the wrong type fails at the cast.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.model.state.BookmarkState
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult
import net.lantetix.phone.app.view.viewmodel.FooterMoodState
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel

/**
 * Dispatch boolean/typed callbacks to the matching receiver's method.
 */
class BoolDispatchReference(
    private val receiver: Any,
    private val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * Reached from invoke only for kinds 3, 5, 6, 7, 8 and 12. Kind 12 has no case here, so it
     * falls to else and calls SecondFlowActivity.
     */
    fun dispatchBoolean(value: Boolean) {
        when (kind) {
            5 -> (receiver as InviteCodeActivity).handleLoadingState(value)
            7 -> (receiver as MainPageActivity).hideScrollToTopBtn(value)
            8 -> (receiver as MainPageActivity).handleLoadingDialog(value)
            6 -> (receiver as MainPageActivity).setFullscreen(value)
            3 -> (receiver as FollowingProgramListActivity).showProgressDialog(value)
            else -> (receiver as SecondFlowActivity).handleLoadingDialog(value)
        }
    }

    /**
     * Any kind not listed, such as 14 or a negative value, falls to else and expects a
     * WidgetActivity receiver with a Zodiac argument.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> (receiver as ICommentPageViewModel).sendComment(arg as String)
            1 -> (receiver as FansNewsPagerActivity).handleCommentFooterState(arg as CommentCountState)
            2 -> (receiver as FansNewsPagerActivity).scrollToDefaultPosition((arg as Number).toInt())
            3,
            5,
            6,
            7,
            8,
            12,
            -> dispatchBoolean(arg as Boolean)

            4 -> (receiver as FollowingProgramListActivity).handleBookmarkState(arg as BookmarkState)
            9 -> (receiver as NewsPagerActivity).handleCommentFooterState(arg as CommentCountState)
            10 -> (receiver as NewsPagerActivity).handleMoodFooterState(arg as FooterMoodState)
            11 -> (receiver as NewsPagerActivity).handleMoodRowList(arg as List<MoodItemRow>?)
            13 -> (receiver as VideoTutorialActivity).handleCachePathResult(arg as FetchCachePathResult)
            else -> (receiver as WidgetActivity).onZodiacSelected(arg as Zodiac)
        }
    }
}
