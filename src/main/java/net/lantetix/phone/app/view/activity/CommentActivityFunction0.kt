/*
 * Supplies argument-less lambdas for CommentActivity by caseIndex: case 0 yields an image loader,
 * case 1 Koin parameters from entryArgs, and any other case clears the reply target.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.module.imageloader.EtImageLoader

import org.koin.core.parameter.parametersOf

// Argument-less lambdas of CommentActivity, chosen by caseIndex.
class CommentActivityFunction0(val activity: CommentActivity, val caseIndex: Int) : Function0<Any> {

    override fun invoke(): Any {
        when(caseIndex) {
            0 -> return EtImageLoader.with(activity)
            1 -> return parametersOf(activity.entryArgs.commentTarget, activity.entryArgs.moodRanking)
            else -> activity.viewModel.setReplyTarget(null)
        }
        // Only the default case reaches this point, so it returns Unit.
        return Unit
    }

}
