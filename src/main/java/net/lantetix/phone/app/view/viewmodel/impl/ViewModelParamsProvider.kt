/*
 * Dispatches on kind to act on an untyped target. Kinds 0 to 22 and kind 27 produce parameters,
 * either through parametersOf directly or through a helper on the view model's class. Kinds 23 to
 * 26 and kind 28 perform a one-off UI action, and any other kind lazily creates a progress dialog.
 * Each branch casts target to the type it expects, so a kind paired with the wrong target throws
 * ClassCastException. The result is whatever the branch returns, for example a ParametersHolder or
 * an item count.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.compose.LazyPagingItems
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.compose.state.VideoMoodState
import net.lantetix.phone.compose.ui.video.LocalVideoContentListViewModel
import net.lantetix.phone.helper.LiveShortItemHelper
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.paging.remotemediator.LiveShortsRemoteMediator
import net.lantetix.phone.module.paging.remotemediator.VideoFeaturedRemoteMediator
import net.lantetix.phone.module.paging.remotemediator.VideoRemoteMediatorBase
import org.koin.core.parameter.parametersOf

internal class ViewModelParamsProvider(
    private val target: Any,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Kinds 0 and 20 pass the view model's tag property rather than a logTag.
        0 -> {
            /** [CEventChannelViewModel] */
            parametersOf((target as CEventChannelViewModel).tag)
        }
        1 -> {
            // Parameter building is delegated to a function called on the CommentViewModel class
            // itself.
            CommentViewModel.createParameters(target as CommentViewModel)
        }
        2 -> {
            /** [CoverAdViewModel] */
            parametersOf((target as CoverAdViewModel).logTag)
        }
        3 -> {
            /** [CoverageViewModel] */
            parametersOf((target as CoverageViewModel).log.tag)
        }
        4 -> (target as EditorsChoiceMediaViewModel).run {
            // The properties are read into locals once, so the mediator and the parameter list
            // receive identical values.
            val viewModelLogTag = logTag
            val viewModelListType = listType
            val dataSource = listId
            val pagingConfig = pagingConfig
            // listType 0 selects a featured-video mediator. Any other value, for example 2,
            // selects a live-shorts mediator, which also needs dataSrcUrl.
            val remoteMediator: VideoRemoteMediatorBase = if (
                viewModelListType == 0
            ) {
                VideoFeaturedRemoteMediator(
                    logTag = viewModelLogTag,
                    listType = viewModelListType,
                    listId = dataSource
                )
            } else {
                LiveShortsRemoteMediator(
                    logTag = viewModelLogTag,
                    dataSrcUrl = dataSrcUrl,
                    listType = viewModelListType,
                    listId = dataSource
                )
            }
            // Keep this order, because Koin consumers that read parameters by index depend on it:
            // log tag, list type, list id, paging config, mediator.
            parametersOf(
                viewModelLogTag,
                viewModelListType,
                dataSource,
                pagingConfig,
                remoteMediator
            )
        }
        // Kinds 5 and 14 use a method on the pager view model instance, not a function on its
        // class.
        5 -> {
            /** [FansNewsPagerViewModel] */
            (target as FansNewsPagerViewModel).memberModelParams()
        }
        6 -> {
            /** [FansNewsViewModel] */
            FansNewsViewModel.createFansApiModelParams(target as FansNewsViewModel)
        }
        7 -> {
            /** [FansViewModel] */
            parametersOf((target as FansViewModel).logTag)
        }
        8 -> {
            /** [FeatureTutorialViewModel] */
            parametersOf((target as FeatureTutorialViewModel).logTag)
        }
        9 -> {
            /** [FollowingProgramListViewModel] */
            parametersOf((target as FollowingProgramListViewModel).logTag)
        }
        10 -> {
            /** [InviteCodeViewModel] */
            parametersOf((target as InviteCodeViewModel).logTag)
        }
        11 -> {
            /** [InvoiceFrameViewModel] */
            parametersOf((target as InvoiceFrameViewModel).logTag)
        }
        12 -> {
            /** [MemberFindPasswordViewModel] */
            MemberFindPasswordViewModel.memberXApiParameters(target as MemberFindPasswordViewModel)
        }
        13 -> {
            /** [NaviWebViewModel] */
            NaviWebViewModel.createRepositoryParams(target as NaviWebViewModel)
        }
        14 -> {
            /** [NewsPagerViewModel] */
            (target as NewsPagerViewModel).memberModelParams()
        }
        // The first parameter is a fixed string rather than a property of the view model. The view
        // model's searchPage follows it.
        15 -> {
            /** [SearchListViewModel] */
            parametersOf("SearchListViewModel", (target as SearchListViewModel).searchPage)
        }
        16 -> {
            /** [SubcategoryViewModel] */
            SubcategoryViewModel.createApiModelParameters(target as SubcategoryViewModel)
        }
        17 -> {
            /** [TagVideoListViewModel] */
            parametersOf((target as TagVideoListViewModel).logTag)
        }
        18 -> {
            /** [TarotChannelViewModel] */
            TarotChannelViewModel.createRepositoryParams(target as TarotChannelViewModel)
        }
        19 -> {
            /** [TaskListViewModel] */
            parametersOf((target as TaskListViewModel).logTag)
        }
        20 -> {
            /** [VideoMoodViewModel] */
            parametersOf((target as VideoMoodViewModel).tag)
        }
        21 -> {
            /** [VideoNewsViewModel] */
            VideoNewsViewModel.createRepositoryParameters(target as VideoNewsViewModel)
        }
        22 -> {
            /** [VideoTutorialViewModel] */
            parametersOf((target as VideoTutorialViewModel).logTag)
        }
        // From this kind on, most branches act on UI objects instead of building parameters. This
        // one asks the requester for focus.
        23 -> {
            (target as FocusRequester).requestFocus()
        }
        // Passing null clears the reply target of the video content list view model.
        24 -> {
            (target as IVideoContentListViewModel).setReplyTarget(null)
        }
        25 -> {
            // The bare cast smart-casts target, so itemCount can be read below without another
            // cast.
            target as LazyPagingItems<*>
            LocalVideoContentListViewModel
            // The item count is this branch's result.
            target.itemCount
        }
        // Closing the mood selector, when needed, is left to VideoMoodState.
        26 -> {
            (target as VideoMoodState).closeMoodSelectorIfNeeded()
        }
        27 -> {
            // The target here is a helper rather than a view model, and its log tag becomes the
            // only parameter.
            parametersOf((target as LiveShortItemHelper).logTag)
        }
        28 -> {
            (target as Toolbar).setNavigationOnClickListener(null)
        }
        else -> {
            /** [ProgressDialogWrapper] */
            ProgressDialogWrapper.lazyCreateDialog(target as ProgressDialogWrapper)
        }
    }
}
