/*
 * Runs one of two actions, chosen by caseId. Case 0 yields Koin parameters holding the fragment's
 * logTag. Any other value calls showProgress(false), refreshes settings through the view model and
 * sets hasPendingLoad, returning Unit.
 */
package net.lantetix.phone.app.view.fragment.member

import org.koin.core.parameter.parametersOf

class GenericSettingsAction(
    private val fragment: GenericSettingsFragment,
    private val caseId: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (caseId) {
            0 -> {
                parametersOf(fragment.logTag)
            }
            else -> {
                fragment.showProgress(false)

                fragment.viewModel.refreshSettings()
                fragment.hasPendingLoad = true
                Unit
            }
        }
    }
}
