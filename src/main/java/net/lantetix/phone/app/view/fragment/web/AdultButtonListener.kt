/*
 * Handles the two buttons of the adult-content prompt shown over a news fragment. The negative
 * button leaves the page through a back press. The positive button opens a reminder dialog, and
 * either choice there sends a local broadcast with the fragment's hash code and then lets the
 * fragment show the news. Every handler first checks that the fragment is at least resumed, so a
 * click that arrives while it is paused or destroyed does nothing.
 */
package net.lantetix.phone.app.view.fragment.web

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.module.AdultPageManager
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.EtAdultUtils

class AdultButtonListener(
    private val fragment: NewsContentFragment,
    private val context: Context
) : AdultPageManager.IAdultButtonListener {
    override fun onClickNegative() {
        if (!fragment.lifecycle.isAtLeastResumed()) return
        fragment.activity?.onBackPressed()
    }

    override fun onClickPositive() {
        if (!fragment.lifecycle.isAtLeastResumed()) return
        // Any dialog still showing is dismissed before the reference is replaced, so only one
        // stays tracked in visibleDialog.
        fragment.visibleDialog?.dismiss()
        fragment.visibleDialog = EtAdultUtils.createAdultRemindDialog(
            context = fragment.requireActivity(),
            listener = object : EtDialogManager.IDlgClickListener {

                override fun onClickPositive(dialog: DialogInterface, which: Int) {
                    if (!fragment.lifecycle.isAtLeastResumed()) return

                    // This branch sends the plain close event, not the temporary one that the
                    // negative branch sends.
                    sendLocalBroadcast(
                        context,
                        Intent("event_id_close_adult_mask"),
                        fragment.hashCode()
                    )
                    fragment.allowLooksAdultNews()
                }

                override fun onClickNegative(dialog: DialogInterface, which: Int) {
                    if (!fragment.lifecycle.isAtLeastResumed()) return

                    // Only lifts the adult mask for now, without remembering the choice
                    sendLocalBroadcast(
                        context,
                        Intent("event_id_close_adult_mask_temporarily"),
                        fragment.hashCode()
                    )
                    fragment.allowLooksAdultNews()
                }
            }
        )
        fragment.visibleDialog?.show()
    }
}
