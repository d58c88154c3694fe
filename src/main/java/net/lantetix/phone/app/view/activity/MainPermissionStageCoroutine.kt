/*
 * Suspends collecting permission stages from Main's helper; with no helper it returns at once.
 */
package net.lantetix.phone.app.view.activity

internal suspend fun mainPermissionStageCoroutine(main: Main) {
    main.permissionHelper?.collectPermissionStage()
}
