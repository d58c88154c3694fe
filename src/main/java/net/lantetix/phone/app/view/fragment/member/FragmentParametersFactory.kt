/*
 * Builds a value for a given caseId by casting source to the type that case expects. Cases 0–4, 6
 * and the default wrap that object, or data taken from it, in Koin parametersOf for injection.
 * Cases 5 and 7 instead navigate up and return Unit. The caller must pair each caseId with the
 * right source type, or invoke throws ClassCastException.
 */
package net.lantetix.phone.app.view.fragment.member

import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import org.koin.core.parameter.parametersOf

internal class FragmentParametersFactory(
    private val source: Any,
    private val caseId: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (caseId) {
            0 -> {
                parametersOf(source as NotificationManagerCompat)
            }
            1 -> {
                // Unlike cases 2–4, this case takes a raw Bundle and builds the args object from
                // it.
                parametersOf(MemberInfoFragmentArgs.fromBundle(source as Bundle))
            }
            2 -> {
                parametersOf(source as MemberLoginFragmentArgs)
            }
            3 -> {
                parametersOf(source as PasswordResetFragmentArgs)
            }
            4 -> {
                parametersOf(source as PhoneInputFragmentArgs)
            }
            5 -> {

                // navigateUp returns false when there is nothing to go back to, so the hosting
                // activity is closed instead.
                if (!(source as PhoneInputFragment).navController.navigateUp()) {
                    source.activity?.finish()
                }
                Unit
            }
            6 -> {
                parametersOf(source as PhoneVerificationFragmentArgs)
            }
            7 -> {
                if (!(source as PhoneVerificationFragment).navController.navigateUp()) {
                    source.activity?.finish()
                }
                Unit
            }
            else -> {
                // Every caseId outside 0–7, including negative ones, is treated as a
                // ProfileFragment.
                parametersOf((source as ProfileFragment).logTag)
            }
        }
    }
}
