/*
 * Suspends in the launcher log view's listen and returns at once when no view is set.
 */
package net.lantetix.phone.app.view.activity

internal suspend fun mainLauncherLogCoroutine(main: Main) {
    main.launcherLogView?.listen()
}
