/*
 * Validates text from input fields against a numeric validation type and can show the result on
 * the TextView itself. The isValid overloads all funnel into validateAndIndicate, which reads the
 * field and an optional second field used for comparisons. It asks getErrorMessage for a localized
 * error string, then sets or clears the TextView error and right-hand icon. getErrorMessage
 * dispatches on the type to the per-kind helpers and precompiled patterns, and a null result means
 * the text passed. The object holds no mutable state, only constants and compiled patterns.
 */
package net.lantetix.module.common.helper

import android.content.Context
import android.util.Patterns
import android.widget.TextView

import androidx.core.content.ContextCompat

import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

import net.lantetix.module.common.R

/**
 * Validation types without a named constant (3, 5, 8, 12) are handled only inside getErrorMessage,
 * and any type it does not list passes.
 */
object FormatChecker {

    /**
     * VALID_TYPE_NONE 不做驗證
     */
    const val VALID_TYPE_NONE = 0

    /**
     * VALID_TYPE_NAME 驗證名字是否合法, 不可空白
     */
    const val VALID_TYPE_NAME = 1

    /**
     * VALID_TYPE_NAME_IF_FILL 驗證名字是否合法, 空字串也算合法
     */
    const val VALID_TYPE_NAME_IF_FILL = 2

    /**
     * VALID_TYPE_EMAIL 驗證信箱是否合法, 空字串也算合法
     */
    const val VALID_TYPE_EMAIL = 4

    /**
     * VALID_TYPE_PWD 驗證密碼是否合法
     */
    const val VALID_TYPE_PWD = 6

    /**
     * 驗證手機號碼是否合法，不可空白
     */
    const val VALID_TYPE_PHONE_NUMBER = 7

    /**
     * 僅檢查不可空白
     */
    const val VALID_TYPE_FIELD = 9

    /**
     * 再次驗證密碼與確認密碼是否相同
     */
    const val VALID_TYPE_PWD_RECONFIRM = 10

    /**
     * 更改密碼是否可再次使用
     */
    const val VALID_TYPE_PWD_CHANGE = 11

    /**
     * 密碼需大於等於6字、小於等於12字；且僅限英數字及底線
     */
    private val pwdPattern = Pattern.compile("^[\\w]{6,12}$", Pattern.CASE_INSENSITIVE)
    /**
     * 名字僅限英數字、中文，中間最多可含一個空白
     */
    private val namePattern = Pattern.compile("^[a-zA-Z\\d\\u4e00-\\u9fa5]+[\\s]?[a-zA-Z\\d\\u4e00-\\u9fa5]+$", Pattern.CASE_INSENSITIVE)
    /**
     * 非空白字元，中間最多可含一個空白
     */
    @Suppress("unused")
    private val spacedTextPattern = Pattern.compile("^[\\S]+[\\s]?[\\S]+$", Pattern.CASE_INSENSITIVE)
    /**
     * 手機號碼檢查：十位數字
     */
    private val phonePattern = Pattern.compile("^[\\d]{10}$", Pattern.CASE_INSENSITIVE)
    /**
     * 表情符號開頭及結尾為'$
     * 該'$中間需包含英文字母及數字
     */
    private val emojiPattern = Pattern.compile("^[$][a-zA-Z]+[0-9]+[$]$", Pattern.CASE_INSENSITIVE)
    /**
     * 非空白字元，中間最多可含一個空格
     */
    private val nonWhitespacePattern = Pattern.compile("[^\\s]+([ ]?)[^\\s]+$", Pattern.CASE_INSENSITIVE)
    /**
     * 數字驗證
     */
    private val digitsPattern = Pattern.compile("^[\\d]*$", Pattern.CASE_INSENSITIVE)

    /**
     * 呼叫 [isValid]驗證並且 TextView 旁顯示驗證圖示
     * @return 是否通過驗證
     */
    @JvmStatic
    fun isValid(context: Context, validType: Int, target: TextView) = isValid(context, validType, target, true)

    /**
     * @param updateError true 驗證並且 TextView 旁顯示驗證圖示
     * @return 是否通過驗證
     */
    fun isValid(context: Context, validType: Int, target: TextView, updateError: Boolean): Boolean {
        // Passes null as the source field, so types 5 and VALID_TYPE_PWD_RECONFIRM fail for any
        // non-empty text, and VALID_TYPE_PWD_CHANGE passes any non-empty text.
        return validateAndIndicate(context, validType, target, null, updateError)
    }

    /**
     * 呼叫 [isValid]驗證並且 TextView 旁顯示驗證圖示
     * @return 是否通過驗證
     */
    fun isValid(context: Context, validType: Int, target: TextView, source: TextView?): Boolean {
        // Always refreshes the indicator, and source supplies the text that the password confirm
        // and change types compare against.
        return validateAndIndicate(context, validType, target, source, true)
    }

    /**
     * 驗證名字是否合法
     * @param allowEmpty 是否允許空字串
     */
    fun getNameError(context: Context, pattern: Pattern, text: String, allowEmpty: Boolean): String? {
        var errorMessage: String? = null

        // With allowEmpty true, an empty string skips every check and returns null. Otherwise
        // empty text is reported as verify_7.
        if (allowEmpty.not() || text.isNotEmpty()) {
            if (text.isEmpty()) {
                errorMessage = context.resources.getString(R.string.module_common_format_verify_7)
            } else if (text.length < context.resources.getInteger(R.integer.name_min_length) || text.length > context.resources.getInteger(R.integer.name_max_length)) {
                // Length bounds come from integer resources and are inclusive, so a length equal
                // to the minimum or maximum passes.
                errorMessage = context.resources.getString(R.string.module_common_format_verify_1)
            } else if (!pattern.matcher(text).matches()) {
                // Splits pattern failures by cause. Non-whitespace runs with at most one single
                // space between them, such as "Ann@Lee", get verify_13. Text with extra spaces,
                // such as "Ann  Lee", gets verify_12.
                errorMessage = if (nonWhitespacePattern.matcher(text).matches()) {
                    context.resources.getString(R.string.module_common_format_verify_13)
                } else {
                    context.resources.getString(R.string.module_common_format_verify_12)
                }
            }
        }

        return errorMessage
    }

    /**
     * 驗證手機號碼是否合法
     * @param allowEmpty 是否允許空字串
     */
    fun getPhoneError(context: Context, text: String, allowEmpty: Boolean): String? {
        var errorMessage: String? = null

        // Same empty rule as getNameError: empty text is an error only when allowEmpty is false.
        if (allowEmpty.not() || text.isNotEmpty()) {
            if (text.isEmpty()) {
                errorMessage = context.resources.getString(R.string.module_common_format_verify_7)
            } else if (!phonePattern.matcher(text).matches()) {
                // Exactly ten digits pass, e.g. "1234567890". Nine digits, inner spaces or a
                // leading plus sign fail.
                errorMessage = context.resources.getString(R.string.module_common_format_verify_2)
            }
        }

        return errorMessage
    }

    /**
     * 驗證密碼與確認密碼是否相同
     */
    fun getConfirmError(context: Context, messageResId: Int, text: String, confirmText: String?): String? {
        // Emptiness is checked first, so an empty password reports verify_7 even when the
        // confirmation is empty too. A null confirmText never equals text, so non-empty text then
        // always fails.
        return if (text.isEmpty()) {
            context.resources.getString(R.string.module_common_format_verify_7)
        } else if (text != confirmText) {
            context.resources.getString(messageResId)
        } else {
            null
        }
    }

    /**
     * 清除錯誤圖示與訊息
     */
    @JvmStatic
    fun clearError(view: TextView) {
        // A resource id of 0 makes applyErrorIndicator remove the right-hand icon as well as the
        // error.
        applyErrorIndicator(view, null, 0)
    }

    private fun applyErrorIndicator(view: TextView, errorMessage: String?, drawableResId: Int) {
        // A null message removes the error popup, and the second argument supplies no custom error
        // icon.
        view.setError(errorMessage, null)

        // Only positive ids are looked up, and 0 leaves the slot empty.
        val errorIndicator = if (drawableResId > 0) {
            ContextCompat.getDrawable(view.context, drawableResId)
        } else {
            null
        }
        // The array is ordered left, top, right, bottom. Only the right slot is replaced, so
        // drawables already set on the other sides are kept.
        val compoundDrawables = view.compoundDrawables
        view.setCompoundDrawablesWithIntrinsicBounds(
                compoundDrawables[0],
                compoundDrawables[1],
                errorIndicator,
                compoundDrawables[3])

        // Turns off instance-state saving for this view, so the framework does not restore its
        // text or error after recreation.
        view.isSaveEnabled = false
    }

    private fun validateAndIndicate(context: Context, validType: Int, target: TextView, source: TextView?, updateError: Boolean): Boolean {
        val targetText = target.text.toString()
        // Stays null when no source view is given, which affects only the comparison types.
        val sourceText = source?.text?.toString()

        val errorMessage: String? = getErrorMessage(context, validType, targetText, sourceText)

        // With updateError false the text is still validated and the result returned, but any
        // earlier error and icon are removed instead of refreshed.
        if (updateError) {
            // A failure shows the message with a warning icon, and a pass shows a check icon with
            // no message.
            applyErrorIndicator(
                    target,
                    errorMessage,
                    if (errorMessage != null) {
                        R.drawable.ic_indicator_member_input_warning
                    } else {
                        R.drawable.ic_indicator_member_input_check
                    }
            )
        } else {
            clearError(target)
        }

        return errorMessage == null
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getEmailAddressPattern(): Pattern {
        // Returns the platform's Patterns.EMAIL_ADDRESS, which the VALID_TYPE_EMAIL branch uses.
        return Patterns.EMAIL_ADDRESS
    }

    fun getErrorMessage(context: Context, validType: Int, targetText: String, sourceText: String?): String? {
        return when (validType) {
            // NAME_IF_FILL lets empty text pass, while NAME and 3 require text.
            VALID_TYPE_NAME_IF_FILL -> getNameError(context, namePattern, targetText, true)
            VALID_TYPE_NAME, 3 -> getNameError(context, namePattern, targetText, false)
            VALID_TYPE_PHONE_NUMBER -> getPhoneError(context, targetText, false)
            // 驗證手機號碼是否合法，可空白
            8 -> getPhoneError(context, targetText, true)
            // Empty text passes, and non-empty text must match the whole email pattern.
            VALID_TYPE_EMAIL -> if (targetText.isNotEmpty() && getEmailAddressPattern().matcher(targetText).matches().not()) {
                context.resources.getString(R.string.module_common_format_verify_5)
            } else {
                null
            }
            // 驗證密碼與確認密碼是否相同
            5 -> getConfirmError(context, R.string.module_common_format_verify_11, targetText, sourceText)
            // Same comparison as type 5, but reports verify_4 instead of verify_11.
            VALID_TYPE_PWD_RECONFIRM -> getConfirmError(context, R.string.module_common_format_verify_4, targetText, sourceText)
            // Example: "abc_12" passes, while "abc12" (five characters) and "abc-123" (hyphen)
            // fail with verify_3.
            VALID_TYPE_PWD -> if (targetText.isEmpty()) {
                context.resources.getString(R.string.module_common_format_verify_7)
            } else if (!pwdPattern.matcher(targetText).matches()) {
                context.resources.getString(R.string.module_common_format_verify_3)
            } else {
                null
            }
            VALID_TYPE_FIELD -> if (targetText.isEmpty()) {
                context.resources.getString(R.string.module_common_format_verify_7)
            } else {
                null
            }
            VALID_TYPE_PWD_CHANGE ->
                if (targetText.isEmpty()) {
                    context.resources.getString(R.string.module_common_format_verify_7)
                } else if (targetText == sourceText) {
                    // The new text must differ from sourceText. With a null source, any non-empty
                    // text passes.
                    context.resources.getString(R.string.module_common_format_verify_6)
                } else {
                    null
                }
            // 地區不可空白或仍為提示文字
            12 -> if (targetText.isEmpty() || targetText == context.resources.getString(R.string.module_common_district_hint)) {
                // Text still equal to the district hint string counts as empty.
                context.resources.getString(R.string.module_common_format_verify_7)
            } else {
                null
            }
            // NONE and every unlisted type are treated as valid.
            VALID_TYPE_NONE -> null
            else -> null
        }
    }

    fun isEmojiPattern(content: String?): Boolean {
        var result = false
        if (content == null) {
            return false
        }
        val contentLength = content.length
        //emoji 格式 ex. $a1$ , 至少需要 4個字
        if (contentLength < 4) {
            //長度不OK，直接返回
            return false
        }
        // A cheap check of the first and last characters runs before the regex.
        if ('$' == content[0] && '$' == content[contentLength - 1]) {
            // Letters must come before digits between the dollar signs, so "$a1$" matches but
            // "$1a$" and "$ab$" do not.
            result = emojiPattern.matcher(content).matches()
        }

        return result
    }

    fun isNumberFormat(targetText: String?): Boolean {
        // digitsPattern alone accepts "", so the isNotEmpty check is what rejects empty input, and
        // null also returns false.
        return if (targetText != null && targetText.isNotEmpty() && digitsPattern.matcher(targetText).matches()) {
            true
        } else {
            false
        }
    }
}
