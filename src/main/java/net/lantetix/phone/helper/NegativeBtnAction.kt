/*
 * Negative-button action for a rationale prompt: marks the permission Finish without requesting
 * it, then resumes processing.
 */
package net.lantetix.phone.helper

import kotlinx.coroutines.launch

class NegativeBtnAction(
    private val helper: AppLaunchPermissionHelper,
    private val stage: AppLaunchPermissionHelper.PermissionStage
) : () -> Unit {

    /**
     * stage must be a ShowRationale, or the cast throws.
     */
    override fun invoke() {
        // 不處理權限，將狀態改成 Finish
        helper.updatePermissionStateMap(
            AppLaunchPermissionHelper.PermissionStage.Finish(
                (stage as AppLaunchPermissionHelper.PermissionStage.ShowRationale).permission
            )
        )
        // Processing does not resume when the delegate has no lifecycleScope.
        helper.permissionDelegate.lifecycleScope?.launch { helper.continueProcessingIfNeeded() }
    }
}
