package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.utils.StringFormatUtil

/**
 * 数据模型 - 生日资料的数据类。
 *
 * @property year 年
 * @property month 月
 * @property day 日
 */
data class BirthdayBean(
    val year: Int,
    val month: Int,
    val day: Int
) {

    /**
     * helper func: 判断此生日资料是否合法。
     *
     * @return 此生日资料是否为合法值。
     */
    val isValid get() = year != 0 && month != 0 && day != 0

    /**
     * helper func: 把生日资料转成显示用文字。
     *
     * @return 生日文字，如果非合法生日数值则回传null。
     */
    val birthdayString: String?
        get() {
            // Any zero year, month or day counts as unset and gives null; the formatter only ever
            // sees nonzero fields.
            return if (isValid) StringFormatUtil.getBirthdayString(year, month, day)
            else null
        }
}
