/*
 * Reacts to either button of the adult reminder dialog the same way, by asking the owning
 * fragment's view model to skip adult tips temporarily.
 */
package net.lantetix.phone.app.view.fragment

import android.content.DialogInterface
import net.lantetix.phone.module.EtDialogManager

class AdultRemindDialogListener(
    private val fragment: VideoContentListFragment
) : EtDialogManager.IDlgClickListener {
    override fun onClickNegative(dialog: DialogInterface, which: Int) {
        fragment.videoContentListViewModel.setTemporarilySkipAdultTips()
    }

    override fun onClickPositive(dialog: DialogInterface, which: Int) {
        fragment.videoContentListViewModel.setTemporarilySkipAdultTips()
    }
}
