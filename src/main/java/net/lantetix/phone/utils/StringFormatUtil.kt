/*
 * Formats user-facing strings: zero-padded dates, a district line from zip code, city and area,
 * masked emails and phone numbers, and counts shown with thousands separators or in units of ten
 * thousand. Every call reuses the shared format fields.
 */
package net.lantetix.phone.utils

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import net.lantetix.module.common.helper.FormatChecker

object StringFormatUtil {

    val integerFormat: DecimalFormat = DecimalFormat("#,###")
    val decimalFormat: DecimalFormat = DecimalFormat("##.#")
    val taiwanNumberFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.TAIWAN)

    fun getBirthdayString(year: Int, month: Int, day: Int): String {
        return "%04d-%02d-%02d".format(year, month, day)
    }

    fun getDistrictHallString(zipCode: String?, city: String?, cityArea: String?): String? {
        return if (zipCode.isNullOrEmpty() || city.isNullOrEmpty() || cityArea.isNullOrEmpty()) {
            null
        } else "$zipCode $city$cityArea"

    }

    fun hideEmail(email: String): String {
        val length = email.indexOf("@")
        return if (length > 2) {
            email.replaceRange(2, length, "*".repeat(length - 2))
        } else email
    }

    /**
     * Keeps the first two and last three characters. For example, "0912345678" (length 10) masks
     * indices 2 to 6, giving "09*****678". Strings of five characters or fewer are returned as is.
     */
    fun hideMobile(number: String): String {
        val length = number.length
        return if (length - 3 > 2) {
            number.replaceRange(2, length - 3, "*".repeat(length - 5))
        } else number
    }

    fun isUnsupportedChatMessage(message: String?): Boolean {
        return message.isNullOrEmpty() || FormatChecker.isEmojiPattern(message)
    }

    //--------------------------------------------------------------------
    //  toNumberFormat
    //--------------------------------------------------------------------
    // 人數格式化：若次數超過 10 萬則以以萬為單位進行轉換
    fun toNumberFormatByTenThousand(number: Int, suffix: String): String {
        return if (number >= 100000) {
            // Truncating to one decimal before "##.#" formatting keeps the value from rounding up.
            // For example, 123456 gives 12.3, shown as "12.3", and 129999 gives 12.9, shown as
            // "12.9".
            decimalFormat.format(number.div(1000).div(10.0)) + suffix
        } else taiwanNumberFormat.format(number)
    }

    // 人數格式化：加上三位數分隔符號
    fun toNumberFormatWithThousandSeparator(number: Int): String =
        integerFormat.format(number)
}
