/*
 * Logs out when the user confirms the logout dialog opened by GenericSettingsFragment. Confirm
 * shows a toast, calls the view model's logout, sends an analytics event and broadcasts a reset of
 * the member shortcut icon. Neutral and negative do nothing.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import net.lantetix.phone.R
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.GATracker

internal class LogoutDialogListener internal constructor(
    private val _activity: Activity,
    private val _fragment: GenericSettingsFragment
) : EtDialogManager.IDlgClickListener3 {
    override fun onClickNeutral(paramDialogInterface: DialogInterface, paramInt: Int) {}
    override fun onClickNegative(paramDialogInterface: DialogInterface, paramInt: Int) {}
    override fun onClickPositive(paramDialogInterface: DialogInterface, paramInt: Int) {
        _fragment.showToast(R.string.generic_settings_logout_done)
        _fragment.viewModel.logout()
        GATracker.easySend(_fragment.getString(R.string.ga_action_member_logout))
        // The sender hash sent is this listener's own hashCode, not the fragment's.
        sendLocalBroadcast(
            _activity,
            Intent("event_reset_shortcut_member_icon"),
            hashCode()
        )
    }
}
