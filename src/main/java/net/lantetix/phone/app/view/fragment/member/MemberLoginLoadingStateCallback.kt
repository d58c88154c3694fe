/*
 * Pushes loading-state codes into a progress dialog wrapper.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.kotlin.extension.setLoadingState
import net.lantetix.phone.module.ProgressDialogWrapper

class MemberLoginLoadingStateCallback(
    private val wrapper: ProgressDialogWrapper
) : (Any?) -> Unit {

    /**
     * A null value is skipped. A non-null value that is not an Int throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        (value as Int?)?.run {
            wrapper.setLoadingState(this)
        }
    }
}
