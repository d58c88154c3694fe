/*
 * Wraps a permission-result map so a suspend call can pass it to the helper's
 * handlePermissionResult.
 */
package net.lantetix.phone.helper

/** Execute function for [AppLaunchPermissionHelper.handlePermissionResult]. */
class PermissionResultCoroutine(private val helper: AppLaunchPermissionHelper, private val map: Map<String, Boolean>) {
    suspend fun execute() {
        helper.handlePermissionResult(map)
    }
}
