/*
 * Reacts to a dialog button click on NewsPagerActivity by sending a GATracker event and, for any
 * non-zero caseIndex, starting the member activity for a result; the dialog and button index
 * arguments are ignored.
 */
package net.lantetix.phone.app.view.activity

import android.content.DialogInterface

import net.lantetix.phone.R
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker

// Login dialog buttons of NewsPagerActivity: case 0 skips login, the others open the member login.
class NewsPagerDialogClickHandler(val activity: NewsPagerActivity, val caseIndex: Int) : Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialog: DialogInterface, i: Int) {
        when(caseIndex) {
            0 -> GATracker.easySend(activity.getString(R.string.ga_action_activity_skip_login))
            else -> {
                val loginIntent = EtIntent.createMemberLaunchIntent(activity, 0)
                // The result comes back under EtConst.REQUEST_CODE_LOGIN_MEMBER, with
                // activity.logTag passed to the launch helper.
                activity.startActivityForResultWithoutException(activity.logTag, loginIntent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
                GATracker.easySend(activity.getString(R.string.ga_action_activity_login))
            }
        }
    }

}
