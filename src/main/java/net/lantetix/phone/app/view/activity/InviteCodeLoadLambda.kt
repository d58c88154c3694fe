/*
 * Suspend action that launches the activity's login launcher with input 0.
 */
package net.lantetix.phone.app.view.activity

class InviteCodeLoadLambda(val activity: InviteCodeActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.loginLauncher.launch(0)
    }
}
