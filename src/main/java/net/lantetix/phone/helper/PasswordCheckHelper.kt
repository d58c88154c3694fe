package net.lantetix.phone.helper

import android.content.Context
import android.widget.Button
import net.lantetix.module.common.helper.FormatChecker
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.widget.etview.impl.MemberPasswordEditText

/**
 * 密碼確認的 Helper，用來監聽密碼與確認密碼是否輸入正確
 */
class PasswordCheckHelper(
    private val context: Context,
    private val passwordEditText: MemberPasswordEditText,
    private val passwordCheckEditText: MemberPasswordEditText,
    private val verifyButton: Button
) {
    /**
     * Both fields get their own listener, so an edit in either one re-checks the pair.
     */
    init {
        passwordEditText.setFormatChecker(PasswordCheckListener(this, passwordEditText))
        passwordCheckEditText.setFormatChecker(PasswordCheckListener(this, passwordCheckEditText))
    }

    /**
     * 回傳密碼確認欄位是否符合規則
     */
    fun isPasswordValid(context: Context, passwordMustEqual: Boolean): Boolean {
        return if (passwordMustEqual) {
            val password = passwordEditText.getOrEmpty()
            val passwordCheck = passwordCheckEditText.getOrEmpty()
            // A null or blank error message means the pair passes FormatChecker.
            val errorReason = FormatChecker.getErrorMessage(
                context,
                10,
                password,
                passwordCheck
            )
            errorReason.isNullOrBlank()
        } else {
            // When the passwords need not match, the result is always false, whatever was typed.
            false
        }
    }

    /**
     * 釋放資源
     */
    fun release() {
        passwordEditText.release()
        passwordCheckEditText.release()
    }

    private class PasswordCheckListener(
        private val passwordCheckHelper: PasswordCheckHelper,
        editText: MemberPasswordEditText?
    ) : OnFormatCheckerListener(editText) {

        /**
         * On a failed check the button keeps its current enabled state.
         */
        override fun onCheckFail(type: Int, old: String, message: String, reason: String): Boolean {
            return true
        }

        /**
         * Each passing edit re-evaluates both fields and enables the button only when the pair is
         * valid.
         */
        override fun onCheckPass(type: Int, old: String, message: String): Boolean {
            val passwordValid = passwordCheckHelper.isPasswordValid(passwordCheckHelper.context, true)
            passwordCheckHelper.verifyButton.isEnabled = passwordValid
            return true
        }
    }
}
