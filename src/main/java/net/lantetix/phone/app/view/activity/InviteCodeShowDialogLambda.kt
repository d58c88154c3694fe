/*
 * Logs the invite-code GA4 event, dismisses any dialog still held by the activity, then shows a
 * fresh EnterInviteCodeDialog.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.module.EnterInviteCodeDialog

// Replaces any open invite code dialog with a new one.
class InviteCodeShowDialogLambda(val activity: InviteCodeActivity) {

    suspend fun invoke() {
        activity.ga4Helper.logEventInputInviteCode()
        val observe = activity.enterInviteCodeDialog
        observe?.dismiss()
        val dialog = EnterInviteCodeDialog()
        // The new dialog is stored before it is shown, so the next call can dismiss this instance.
        activity.enterInviteCodeDialog = dialog
        dialog.show(activity, null, InviteCodeCallback(activity, 1))
    }

}
