/*
 * Wraps the helper's onDismiss as a no-argument callback.
 */
package net.lantetix.phone.helper

class DismissHandler(private val helper: NoAdSettingHelper) : () -> Unit {

    override fun invoke() {
        helper.onDismiss()
    }
}
