/*
 * Turns a progress dialog wrapper into an (Int?) -> Unit callback that passes each loading state,
 * null included, to setLoadingState.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.kotlin.extension.setLoadingState
import net.lantetix.phone.module.ProgressDialogWrapper

internal class LoadingStateUpdater (
        private val wrapper: ProgressDialogWrapper
) : (Int?) -> Unit {
    override fun invoke(state: Int?) {
        wrapper.setLoadingState(state)
    }
}
