/*
 * Validates a password field together with its confirmation field. init installs a
 * PasswordCheckListener on each field, tagged 0 and 1. isPasswordValid reads both texts and asks
 * FormatChecker for an error message; release must be called to free both fields.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.widget.Button
import net.lantetix.module.common.helper.FormatChecker
import net.lantetix.module.utils.extensions.orEmpty
import net.lantetix.phone.widget.etview.impl.MemberPasswordEditText

/**
 * 密碼確認的 Helper，用來監聽密碼與確認密碼是否輸入正確
 */
class PasswordCheckHelper(
    internal val context: Context,
    internal val passwordEditText: MemberPasswordEditText,
    internal val passwordCheckEditText: MemberPasswordEditText,
    internal val verifyButton: Button
) {
    init {
        passwordEditText.formatChecker = PasswordCheckListener(this, 0)
        passwordCheckEditText.formatChecker = PasswordCheckListener(this, 1)
    }

    /**
     * 回傳密碼確認欄位是否符合規則
     */
    fun isPasswordValid(context: Context, passwordMustEqual: Boolean): Boolean {
        // Returns false whenever passwordMustEqual is false, without reading either field.
        return if (passwordMustEqual) {
            val password = passwordEditText.orEmpty
            val passwordCheck = passwordCheckEditText.orEmpty
            val errorReason = FormatChecker.getErrorMessage(
                context,
                10,
                password,
                passwordCheck
            )
            // Valid only when FormatChecker returns no message or a blank one.
            errorReason.isNullOrBlank()
        } else {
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
}
