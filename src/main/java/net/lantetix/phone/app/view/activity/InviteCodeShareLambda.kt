/*
 * Suspend action that logs a share event and then shares the invite message, only when member info
 * exists and its invitation code is not blank.
 */
package net.lantetix.phone.app.view.activity

class InviteCodeShareLambda(val activity: InviteCodeActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.getMemberX().getMemberInfo()?.apply {
            if (invitationCode.isNotBlank()) {
                activity.ga4Helper.logEventShareInviteCode()
                activity.shareInviteMessage(this)
            }
        }
    }
}
