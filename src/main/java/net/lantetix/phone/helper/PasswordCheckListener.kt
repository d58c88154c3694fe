/*
 * Text-change check for a password form: validates the typed password with FormatChecker, asks the
 * helper whether the form is valid and enables the verify button to match. Type 0 also refreshes
 * the confirmation field once it has text and returns the format result; any other type returns
 * the overall validity.
 */
package net.lantetix.phone.helper

import android.content.Context
import net.lantetix.module.common.helper.FormatChecker
import net.lantetix.module.utils.extensions.orEmpty

class PasswordCheckListener(
    private val helper: PasswordCheckHelper,
    private val type: Int
) : ((CharSequence) -> Boolean) {

    override fun invoke(_context: CharSequence): Boolean {
        val context: Context = helper.context
        val password = helper.passwordEditText.orEmpty
        return when (type) {
            0 -> {
                // True when FormatChecker returns a null or blank message for the password.
                val isPasswordError = FormatChecker.getErrorMessage(
                    context, 6, password, null
                ).isNullOrBlank()

                val isPasswordValid = helper.isPasswordValid(context, isPasswordError)

                helper.verifyButton.isEnabled = isPasswordValid
                helper.passwordCheckEditText.let {
                    if (!it.text.isNullOrEmpty()) {
                        it.setCurrentState(isPasswordValid)
                    }
                }
                isPasswordError
            }
            else -> {
                val isPasswordError = FormatChecker.getErrorMessage(
                    context, 6, password, null
                ).isNullOrBlank()

                val isPasswordValid = helper.isPasswordValid(context, isPasswordError)

                helper.verifyButton.isEnabled = isPasswordValid
                isPasswordValid
            }
        }
    }
}
