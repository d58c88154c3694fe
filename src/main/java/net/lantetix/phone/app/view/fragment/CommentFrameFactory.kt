/*
 * Extension helpers on EtCommentFragment. One reads its entry args from the fragment arguments,
 * one builds the comment view model that matches the kind of args, and one returns a lambda that
 * builds Koin parameters from the current time and the args' comment fields.
 */
package net.lantetix.phone.app.view.fragment

import androidx.lifecycle.ViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoContentListViewModel
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.utils.DateTimeUtils
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

internal fun EtCommentFragment.commentFrameEntryArgsProvider(): EtCommentFragment.EntryArgs = arguments.getEntryArgs()

internal fun EtCommentFragment.commentFrameEntryArgsConsumer(): ViewModel =
    when (val args = entryArgs) {
        is EtCommentFragment.EntryArgs.Video -> {
            // Video args are tagged 0 and news args 1; because this when is an expression with no
            // else, a new EntryArgs subtype needs its own branch here.
            val parameters =
                EntryArgsParameters(args, 0)
            // Prefer the parent fragment's view model, fall back to the activity's
            parentFragment?.getViewModel<VideoContentListViewModel>(parameters = parameters)
                ?: getActivityViewModel<VideoContentListViewModel>(parameters = parameters)
        }

        is EtCommentFragment.EntryArgs.News -> {
            val parameters =
                EntryArgsParameters(args, 1)
            getActivityViewModel<CommentPageViewModel>(parameters = parameters)
        }
    }.also {
        log.d("create ICommentFrameViewModel: $it")
    }

/**
 * Returns a lambda, so the current time is read each time it is invoked, not when this function is
 * called.
 */
internal fun EtCommentFragment.commentFrameFactoryDelegate() = {
    parametersOf(
        DateTimeUtils.getCurrentTimeInMillis(),
        entryArgs.commentTarget,
        entryArgs.isSheetHeaderStyle,
        entryArgs.uiStyle
    )
}
