/*
 * Logs the comment-login event to two trackers and then opens login through the activity's
 * launcher, with the launch coming after both log calls.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker

/**
 * Logs the comment login analytics events and launches the login page
 */
class CommentLoginTracker(
    private val activity: CommentActivity
) {
    suspend fun track() {
        // A null kind is logged as 0, so the label reads like "0/42/title".
        val newsKind2 = activity.getNewsKind2() ?: 0
        activity.entryArgs.commentTarget.let {
            GATracker.easySend(
                activity.getString(R.string.ga_action_news_comment_login_page),
                "$newsKind2/${it.id}/${activity.entryArgs.title}"
            )
            activity.ga4Helper.logEventMsgLogin(
                it.type.toShort(),
                it.id.toString(),
                activity.entryArgs.title
            )
        }
        activity.loginLauncher.launch(0)
    }
}
