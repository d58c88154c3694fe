/*
 * Suspending callback that calls the activity's toggleEditMode each time it is invoked.
 */
package net.lantetix.phone.app.view.activity

internal class FollowingProgramListRefresher(private val activity: FollowingProgramListActivity) : suspend () -> Unit {

    override suspend fun invoke() {
        activity.toggleEditMode()
    }
}
