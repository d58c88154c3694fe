/*
 * Serves a dialog tied to a switch. Cancelling turns the switch back on, and confirming opens the
 * fragment's adult reminder for that switch, but only while the fragment is resumed. The view must
 * be a SwitchCompat.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import net.lantetix.phone.module.EtDialogManager

class SwitchRevertDialogListener internal constructor(
    private val view: View,
    private val fragment: GenericSettingsFragment
) : EtDialogManager.IDlgClickListener {
    override fun onClickNegative(dialog: DialogInterface, which: Int) {
        (view as SwitchCompat).isChecked = true
    }

    override fun onClickPositive(dialog: DialogInterface, which: Int) {
        if (!fragment.isResumed) {
            return
        }
        fragment.showAdultRemindDialog(view as SwitchCompat)
    }
}
