/*
 * Handles a click on the login prompt dialog, choosing the action by `kind` and ignoring the
 * clicked button index. Kind 0 only records a skip-login analytics event. Any other kind opens the
 * member screen with argument 0, waits for its result under the login request code, and then
 * records a login event.
 */
package net.lantetix.phone.app.view.activity

import android.content.DialogInterface

import net.lantetix.phone.R
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker

class FansNewsPagerLoginDialogClickListener : (
    DialogInterface,
    Int
) -> Unit {

    private val kind: Int
    private val activity: FansNewsPagerActivity

    constructor(activity: FansNewsPagerActivity, kind: Int) {
        this.kind = kind
        this.activity = activity
    }

    override operator fun invoke(
        dialog: DialogInterface,
        which: Int
    ) {
        when (kind) {
            0 -> {
                GATracker.easySend(activity.getString(R.string.ga_action_activity_skip_login))
            }
            else -> {
                val intent = EtIntent.createMemberLaunchIntent(activity, 0)
                // The activity later receives the result under
                // `EtConst.REQUEST_CODE_LOGIN_MEMBER`, and the helper's name implies a failure to
                // start does not throw here.
                activity.startActivityForResultWithoutException(
                    activity.logTag,
                    intent,
                    EtConst.REQUEST_CODE_LOGIN_MEMBER
                )
                GATracker.easySend(activity.getString(R.string.ga_action_activity_login))
            }
        }
    }
}
