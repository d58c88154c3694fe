/*
 * Forwards loading-state codes from an observed value to a progress dialog wrapper.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.kotlin.extension.setLoadingState
import net.lantetix.phone.module.ProgressDialogWrapper

class PhoneInputLoadingStateCallback(private val wrapper: ProgressDialogWrapper) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Unlike the login callback, null is passed through to setLoadingState rather than
        // skipped.
        wrapper.setLoadingState(value as Int?)
    }
}
