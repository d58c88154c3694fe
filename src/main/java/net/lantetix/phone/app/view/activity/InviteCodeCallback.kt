/*
 * Dispatches by type: type 1 submits the received text as an invite code and logs a GA4
 * confirmation, and every other type refreshes the invite code view.
 */
package net.lantetix.phone.app.view.activity

class InviteCodeCallback(
    private val activity: InviteCodeActivity,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(any: Any?) {
        when (type) {
            0 -> activity.updateInviteCodeView()
            1 -> {
                // Type 1 requires a non-null String argument, or this cast throws.
                val text = any as String
                activity.viewModel.sendInviteCode(text)
                activity.ga4Helper.logEventConfirmInviteCode()
            }
            else -> activity.updateInviteCodeView()
        }
    }
}
