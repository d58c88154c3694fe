/*
 * Shows FansActivity's loading progress when isLoading is true; null or false does nothing.
 */
package net.lantetix.phone.app.view.activity

private fun fansLoadingCoroutine(activity: FansActivity) {
    if (true == activity.fansViewModel.isLoading.value) {
        activity.iLoadingProgress.show()
    }
}
