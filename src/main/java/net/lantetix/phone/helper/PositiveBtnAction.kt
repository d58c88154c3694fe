/*
 * Launches the request for a ShowRationale stage's permission; nothing happens without a launcher,
 * and other stages make the cast throw.
 */
package net.lantetix.phone.helper

import androidx.activity.result.ActivityResultLauncher

class PositiveBtnAction(
    private val helper: AppLaunchPermissionHelper,
    private val stage: AppLaunchPermissionHelper.PermissionStage
) : () -> Unit {

    override fun invoke() {
        helper.permissionLauncher?.launch(arrayOf((stage as AppLaunchPermissionHelper.PermissionStage.ShowRationale).permission))
    }
}
