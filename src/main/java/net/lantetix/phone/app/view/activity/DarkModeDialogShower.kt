/*
 * Shows the activity's prepared dialog from a coroutine.
 */
package net.lantetix.phone.app.view.activity

/**
 * Shows dialog
 */
class DarkModeDialogShower(
    private val activity: DarkModeCheckerActivity
) {
    suspend fun show() {
        activity.dialog.show()
    }
}
